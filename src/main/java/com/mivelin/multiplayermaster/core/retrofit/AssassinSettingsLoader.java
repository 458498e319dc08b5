/*
 * Supplies the assassin-mode settings as an RxJava Observable whose work happens only on
 * subscription, when AssassinSettingsAction reads and parses its raw resource. getAssassinSettings
 * calls loadSettings, which calls createSettingsObservable, which wraps the action's single shared
 * instance with Observable.create. Building the Observable does no I/O. Each subscriber triggers
 * its own read and parse on the subscribing thread, because no scheduler is applied here, so
 * callers on the main thread need to add subscribeOn themselves. The class also holds a settings
 * document as a JSON string constant.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.retrofit.model.JsonResponseWrapper;

/**
 * Has only static members and no instance state, so callers use it without constructing it; each
 * call to getAssassinSettings returns a new Observable.
 */
public class AssassinSettingsLoader {

    /**
     * A JSON document whose top level holds code 200 and a data object. data carries readyTimer
     * 100, game_time 120 and death_time 10, then a shop and a roles array. The shop has four
     * lists: c_weapons, r_weapons, equipments and props. Each entry has an items array of item
     * objects with id, count, damage, customName, optional enchants of name, id and level, and a
     * slot on equipment, beside fields such as productId, mVer, icon, gold and unlockType that not
     * every entry carries. Each role lists weapons, equipments, props and an empty buffers array,
     * with similar entry fields.
     */
    private static String assassinSettingsJson = "{\n" +
            "    \"code\": 200,\n" +
            "    \"data\": {\n" +
            "        \"readyTimer\": 100,\n" +
            "        \"game_time\": 120,\n" +
            "        \"death_time\": 10,\n" +
            "        \"shop\": {\n" +
            "            \"c_weapons\": [\n" +
            "                {\n" +
            "                    \"items\": [\n" +
            "                        {\n" +
            "                            \"enchants\": [{\n" +
            "                                \"name\": \"耐久\",\n" +
            "                                \"id\": 17,\n" +
            "                                \"level\": 3\n" +
            "                            }],\n" +
            "                            \"customName\": \"野蛮之刃\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"gold\": 0,\n" +
            "                            \"id\": 268,\n" +
            "                            \"damage\": 0\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"productId\": 0,\n" +
            "                    \"mVer\": 0,\n" +
            "                    \"icon\": \"http://images.cdn.example/sys-1490685138330.PNG\",\n" +
            "                    \"customName\": \"野蛮之刃\",\n" +
            "                    \"count\": 1,\n" +
            "                    \"gold\": 0,\n" +
            "                    \"name\": \"\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"items\": [\n" +
            "                        {\n" +
            "                            \"enchants\": [{\n" +
            "                                \"name\": \"耐久\",\n" +
            "                                \"id\": 17,\n" +
            "                                \"level\": 3\n" +
            "                            }],\n" +
            "                            \"customName\": \"亡者之镰\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"gold\": 0,\n" +
            "                            \"id\": 270,\n" +
            "                            \"damage\": 0\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"productId\": 0,\n" +
            "                    \"mVer\": 0,\n" +
            "                    \"icon\": \"http://images.cdn.example/sys-1490753443055.PNG\",\n" +
            "                    \"unlockType\": 0\n" +
            "                }\n" +
            "            ],\n" +
            "            \"r_weapons\": [\n" +
            "                {\n" +
            "                    \"items\": [{\n" +
            "                        \"enchants\": [{\n" +
            "                            \"name\": \"耐久\",\n" +
            "                            \"id\": 17,\n" +
            "                            \"level\": 3\n" +
            "                        }, {\n" +
            "                            \"name\": \"无限\",\n" +
            "                            \"id\": 22,\n" +
            "                            \"level\": 1\n" +
            "                        }],\n" +
            "                        \"customName\": \"精准之弓\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"gold\": 0,\n" +
            "                        \"id\": 261,\n" +
            "                        \"damage\": 0\n" +
            "                        }],\n" +
            "                        \"productId\": 133,\n" +
            "                        \"mVer\": 0,\n" +
            "                        \"icon\": \"http://images.cdn.example/sys-1490692641437.PNG\",\n" +
            "                        \"unlockType\": 2\n" +
            "                    },\n" +
            "                    {\n" +
            "                        \"items\": [{\n" +
            "                            \"enchants\": [{\n" +
            "                                \"name\": \"耐久\",\n" +
            "                                \"id\": 17,\n" +
            "                                \"level\": 3\n" +
            "                            }, {\n" +
            "                                \"name\": \"无限\",\n" +
            "                                \"id\": 22,\n" +
            "                                \"level\": 1\n" +
            "                            }],\n" +
            "                            \"customName\": \"精准之弓\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"gold\": 0,\n" +
            "                            \"id\": 261,\n" +
            "                            \"damage\": 0\n" +
            "                            }],\n" +
            "                            \"productId\": 133,\n" +
            "                            \"mVer\": 0,\n" +
            "                            \"icon\": \"http://images.cdn.example/sys-1490692641437.PNG\",\n" +
            "                            \"unlockType\": 2\n" +
            "                        }\n" +
            "            ],\n" +
            "            \"equipments\": [\n" +
            "                {\n" +
            "                    \"items\":[\n" +
            "                        {\n" +
            "                            \"enchants\": [{\n" +
            "                                \"name\": \"耐久\",\n" +
            "                                \"id\": 17,\n" +
            "                                \"level\": 3\n" +
            "                            }],\n" +
            "                            \"slot\": 0,\n" +
            "                            \"id\": 298,\n" +
            "                            \"customName\": \"皮革帽子\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"damage\": 0\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"gold\": 0,\n" +
            "                    \"unlockType\": 0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"items\":[\n" +
            "                        {\n" +
            "                            \"enchants\": [{\n" +
            "                                \"name\": \"耐久\",\n" +
            "                                \"id\": 17,\n" +
            "                                \"level\": 3\n" +
            "                            }],\n" +
            "                            \"slot\": 0,\n" +
            "                            \"id\": 298,\n" +
            "                            \"customName\": \"皮革帽子\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"damage\": 0\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"gold\": 0,\n" +
            "                    \"unlockType\": 0\n" +
            "                }\n" +
            "            ],\n" +
            "            \"props\": [\n" +
            "                {\n" +
            "                    \"items\": [\n" +
            "                        {\n" +
            "                            \"customName\": \"地图\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"id\": -10,\n" +
            "                            \"damage\": 31\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"productId\": 0,\n" +
            "                    \"name\": \"地图\",\n" +
            "                    \"mVer\": 0,\n" +
            "                    \"icon\": \"http://images.cdn.example/sys-1490687076996.PNG\",\n" +
            "                    \"gold\": 0,\n" +
            "                    \"unlockType\": 0\n" +
            "                },\n" +
            "                {\n" +
            "                    \"items\": [\n" +
            "                        {\n" +
            "                            \"customName\": \"力量药水\",\n" +
            "                            \"count\": 1,\n" +
            "                            \"id\": 373,\n" +
            "                            \"damage\": 31\n" +
            "                        }\n" +
            "                    ],\n" +
            "                    \"productId\": 0,\n" +
            "                    \"mVer\": 0,\n" +
            "                    \"icon\": \"http://images.cdn.example/sys-1490687076996.PNG\",\n" +
            "                    \"gold\": 0,\n" +
            "                    \"unlockType\": 0\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "\n" +
            "        \"roles\": [\n" +
            "            {\n" +
            "                \"weapons\": [\n" +
            "                    {\n" +
            "                        \"enchants\": [{\n" +
            "                            \"name\": \"耐久\",\n" +
            "                            \"id\": 17,\n" +
            "                            \"level\": 3\n" +
            "                        }],\n" +
            "                        \"customName\": \"亡者之镰\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"gold\": 0,\n" +
            "                        \"id\": 270,\n" +
            "                        \"damage\": 0\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"equipments\": [\n" +
            "                    {\n" +
            "                        \"enchants\": [{\n" +
            "                            \"name\": \"耐久\",\n" +
            "                            \"id\": 17,\n" +
            "                            \"level\": 3\n" +
            "                        }],\n" +
            "                        \"slot\": 0,\n" +
            "                        \"customName\": \"皮革帽子\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"damage\": 0\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"props\": [\n" +
            "                    {\n" +
            "                        \"customName\": \"力量药水\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"id\": 373,\n" +
            "                        \"damage\": 31\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"buffers\": [\n" +
            "\n" +
            "                ],\n" +
            "                \"productId\": 0,\n" +
            "                \"mVer\": 0,\n" +
            "                \"icon\": \"http://images.cdn.example/sys-1490685138330.PNG\",\n" +
            "                \"customName\": \"野蛮之刃\",\n" +
            "                \"count\": 1,\n" +
            "                \"gold\": 0,\n" +
            "                \"name\": \"\"\n" +
            "            },\n" +
            "\n" +
            "            {\n" +
            "                \"weapons\": [\n" +
            "                    {\n" +
            "                        \"enchants\": [{\n" +
            "                            \"name\": \"耐久\",\n" +
            "                            \"id\": 17,\n" +
            "                            \"level\": 3\n" +
            "                        }],\n" +
            "                        \"customName\": \"亡者之镰\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"gold\": 0,\n" +
            "                        \"id\": 270,\n" +
            "                        \"damage\": 0\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"equipments\": [\n" +
            "                    {\n" +
            "                        \"enchants\": [{\n" +
            "                            \"name\": \"耐久\",\n" +
            "                            \"id\": 17,\n" +
            "                            \"level\": 3\n" +
            "                        }],\n" +
            "                        \"slot\": 0,\n" +
            "                        \"customName\": \"皮革帽子\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"damage\": 0\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"props\": [\n" +
            "                    {\n" +
            "                        \"customName\": \"力量药水\",\n" +
            "                        \"count\": 1,\n" +
            "                        \"id\": 373,\n" +
            "                        \"damage\": 31\n" +
            "                    }\n" +
            "                ],\n" +
            "                \"buffers\": [\n" +
            "\n" +
            "                ],\n" +
            "                \"productId\": 0,\n" +
            "                \"mVer\": 0,\n" +
            "                \"icon\": \"http://images.cdn.example/sys-1490685138330.PNG\",\n" +
            "                \"customName\": \"野蛮之刃\",\n" +
            "                \"count\": 1,\n" +
            "                \"gold\": 0,\n" +
            "                \"name\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}\n";

    /**
     * The returned Observable is cold and finite. For each subscription it either emits exactly
     * one JsonResponseWrapper and then completes, or, if reading or parsing throws, emits onError
     * with nothing before it. Two subscriptions mean two reads of the resource, so share or cache
     * the result if it is needed more than once.
     */
    public static Observable<JsonResponseWrapper<AssassinSettings>> getAssassinSettings() {
        // The fixed arguments 4 and 0 go to loadSettings as tag and page.
        return loadSettings(4, 0);
    }

    /**
     * Every Observable made here wraps the same OnSubscribe object. This works because
     * AssassinSettingsAction's call keeps the subscriber, the JSON text and the parsed wrapper in
     * local variables, so concurrent subscriptions never see each other's data.
     */
    private static Observable<JsonResponseWrapper<AssassinSettings>> createSettingsObservable(int tag) {
        // Settings are read from the bundled raw resource
        return Observable.create(AssassinSettingsAction.getInstance());
    }

    /**
     * Sits between the public entry point and the factory: it receives tag and page and hands tag
     * on to createSettingsObservable.
     */
    private static Observable<JsonResponseWrapper<AssassinSettings>> loadSettings(int tag, int page) {
        return createSettingsObservable(tag);
    }
}
