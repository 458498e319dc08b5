/* Stand-in for the game core library "mccore" that McGameAgent loads: the part of the game host's
 * native core that the app talks to. No game engine here: the core keeps what the game tells it
 * (its world, the players it sees and where they stand) and what the app hands it, answers the
 * app's calls from that (the installed game's version, the port it serves a world on or joins,
 * the local player's position, the players' markers, ...) and raises the game's events back
 * through the callback class (Cpp2Jvm) as the game enters and leaves a world and sees players come
 * and go. The game's own side (entering a world, players appearing and moving, its numbered
 * events) is played through GameCoreStandIn.engine, the hooks the engine calls in the core. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

#define MAX_ARGS 32
#define MAX_PLAYERS 64
#define MAX_LOG 64
#define TEXT 256

typedef struct {
    char client_id[64];
    char name[64];
    int user_id;
    float x, y, z, yaw;
} player_t;

static jclass callback_class = NULL;
static player_t players[MAX_PLAYERS];
static int player_count = 0;
static char self_id[64] = "";
static char self_name[64] = "";   /* the local player's name, as the app starts the game with it */
static float self_pos[4] = {0, 64, 0, 0};
static int in_world = 0;
static int started = 0;          /* 1: a peer game (startGame), 2: a server game (startPrivateGame, startMasterGame) */
static int world_time = 0;
static int served_port = 0;      /* the local port the game joins or serves its world on */
static int served_socket = -1;
static int frame_callback = 0;    /* the app asked to be called back on the next frame */
static char host_address[TEXT] = "";
static char *chat_log[MAX_LOG];    /* kept whole, however long */
static int chat_count = 0;
static char *packet_log[MAX_LOG];
static int packet_count = 0;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) vm;
    (void) reserved;
    return JNI_VERSION_1_6;
}

/* --- strings between Java and C --- */

/* Copies the Java strings whole (an event's payload may be long); free_args frees the copies. */
static int read_args(JNIEnv *env, jobjectArray array, char *out[MAX_ARGS]) {
    int n = array == NULL ? 0 : (*env)->GetArrayLength(env, array);
    if (n > MAX_ARGS) {
        n = MAX_ARGS;
    }
    for (int i = 0; i < n; i++) {
        jstring s = (jstring) (*env)->GetObjectArrayElement(env, array, i);
        const char *chars = s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
        out[i] = strdup(chars == NULL ? "" : chars);
        if (s != NULL) {
            (*env)->ReleaseStringUTFChars(env, s, chars);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    return n;
}

static void free_args(int n, char *args[]) {
    for (int i = 0; i < n; i++) {
        free(args[i]);
    }
}

static jobjectArray make_list(JNIEnv *env, int n, const char *const values[]) {
    jclass string_class = (*env)->FindClass(env, "java/lang/String");
    jobjectArray result = (*env)->NewObjectArray(env, n, string_class, NULL);
    for (int i = 0; i < n; i++) {
        jstring s = (*env)->NewStringUTF(env, values[i]);
        (*env)->SetObjectArrayElement(env, result, i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    return result;
}

static jobjectArray make_array(JNIEnv *env, int n, char values[][TEXT]) {
    const char *list[n > 0 ? n : 1];
    for (int i = 0; i < n; i++) {
        list[i] = values[i];
    }
    return make_list(env, n, list);
}

static jobjectArray answer(JNIEnv *env, const char *value) {
    char one[1][TEXT];
    snprintf(one[0], TEXT, "%s", value);
    return make_array(env, 1, one);
}

static jobjectArray no_answer(JNIEnv *env) {
    return make_array(env, 0, NULL);
}

/* Calls the app back through the callback class: Cpp2Jvm.call(args); the app's answer goes into out (freed by the caller). */
static int call_app(JNIEnv *env, int n, const char *const args[], char *out[MAX_ARGS]) {
    if (callback_class == NULL) {
        return 0;
    }
    jmethodID call = (*env)->GetStaticMethodID(env, callback_class, "call", "([Ljava/lang/String;)[Ljava/lang/String;");
    if (call == NULL) {
        return 0;
    }
    jobjectArray result = (jobjectArray) (*env)->CallStaticObjectMethod(env, callback_class, call, make_list(env, n, args));
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return 0;
    }
    return out == NULL ? 0 : read_args(env, result, out);
}

static void raise_event(JNIEnv *env, const char *name, const char *a, const char *b) {
    const char *args[4] = {"onEvent", name, a, b};
    call_app(env, b != NULL ? 4 : a != NULL ? 3 : 2, args, NULL);
}

/* --- the game's state --- */

static int find_player(const char *client_id) {
    for (int i = 0; i < player_count; i++) {
        if (strcmp(players[i].client_id, client_id) == 0) {
            return i;
        }
    }
    return -1;
}

static void remove_at(JNIEnv *env, int index) {
    if (index < 0) {
        return;
    }
    players[index] = players[--player_count];
    char count[16];
    snprintf(count, sizeof count, "%d", player_count + 1);
    raise_event(env, "onPlayerListChanged", count, NULL);
}

static void keep(char *log[MAX_LOG], int *count, const char *a, const char *b) {
    if (*count == MAX_LOG) {
        free(log[0]);
        memmove(log, log + 1, (MAX_LOG - 1) * sizeof log[0]);
        (*count)--;
    }
    size_t size = strlen(a) + strlen(b) + 2;
    log[*count] = malloc(size);
    snprintf(log[(*count)++], size, "%s%s%s", a, b[0] ? " " : "", b);
}

/* Finds the first version number (digits and dots, at least three parts) in the game's library. */
static int read_game_version(JNIEnv *env, char *version) {
    const char *ask[1] = {"getMcNativeLibraryDir"};
    char *dir[MAX_ARGS];
    char path[2 * TEXT];
    version[0] = '\0';
    int k = call_app(env, 1, ask, dir);
    if (k < 1) {
        return 0;
    }
    snprintf(path, sizeof path, "%s/libminecraftpe.so", dir[0]);
    free_args(k, dir);
    FILE *file = fopen(path, "rb");
    if (file == NULL) {
        return 0;
    }
    static char data[1 << 16];
    size_t size = fread(data, 1, sizeof data - 1, file);
    fclose(file);
    data[size] = '\0';
    for (size_t i = 0; i < size; i++) {
        size_t j = i;
        int dots = 0;
        while (j < size && ((data[j] >= '0' && data[j] <= '9') || (data[j] == '.' && j > i && data[j - 1] != '.'))) {
            dots += data[j] == '.';
            j++;
        }
        if (j > i && data[j - 1] == '.') {
            j--;
            dots--;
        }
        if (dots >= 2 && j - i < TEXT) {
            memcpy(version, data + i, j - i);
            version[j - i] = '\0';
            return 1;
        }
        if (j > i) {
            i = j;
        }
    }
    return 0;
}

/* Opens the local UDP port the game joins (or serves its world on); 0 asks for a free one. */
static int open_port(int port) {
    if (served_socket >= 0) {
        close(served_socket);
        served_socket = -1;
    }
    int s = socket(AF_INET, SOCK_DGRAM, 0);
    struct sockaddr_in address;
    socklen_t length = sizeof address;
    memset(&address, 0, sizeof address);
    address.sin_family = AF_INET;
    address.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    address.sin_port = htons((unsigned short) port);
    if (s < 0 || bind(s, (struct sockaddr *) &address, sizeof address) != 0
            || getsockname(s, (struct sockaddr *) &address, &length) != 0) {
        if (s >= 0) {
            close(s);
        }
        return 0;
    }
    served_socket = s;
    return ntohs(address.sin_port);
}

/* A signature over the arguments (FNV-1a, 64 bits, in hex), as the core signs the connector entry. */
static void sign(int n, char *args[], char *out) {
    unsigned long long hash = 1469598103934665603ULL;
    for (int i = 0; i < n; i++) {
        for (const char *c = args[i]; ; c++) {
            hash ^= (unsigned char) (*c ? *c : '|');
            hash *= 1099511628211ULL;
            if (!*c) {
                break;
            }
        }
    }
    snprintf(out, TEXT, "%016llx", hash);
}

/* --- the app's calls --- */

static int is_group(const char *name) {
    return strcmp(name, "common") == 0 || strcmp(name, "game") == 0;
}

JNIEXPORT void JNICALL
Java_com_mivelin_multiplayermaster_core_McGameAgent_setCallbackClass(JNIEnv *env, jobject self, jclass clazz) {
    (void) self;
    if (callback_class != NULL) {
        (*env)->DeleteGlobalRef(env, callback_class);
        callback_class = NULL;
    }
    if (clazz != NULL) {
        callback_class = (jclass) (*env)->NewGlobalRef(env, clazz);
    }
}

static jobjectArray app_call(JNIEnv *env, int n, char *all[]) {
    if (n == 0) {
        return no_answer(env);
    }
    int first = n > 1 && is_group(all[0]) ? 1 : 0;
    const char *name = all[first];
    char **args = all + first + 1;
    int count = n - first - 1;
    char out[TEXT];

    if (strcmp(name, "getMcVersion") == 0) {
        read_game_version(env, out);
        return answer(env, out);
    } else if (first == 1 && name[0] == '\0') {
        sign(count, args, out);
        return answer(env, out);
    } else if (strcmp(name, "startAsPlayer") == 0 && count >= 5) {
        snprintf(host_address, TEXT, "%s:%s", args[2], args[3]);
        snprintf(out, TEXT, "%d", served_port = open_port(atoi(args[4])));
        return answer(env, out);
    } else if (strcmp(name, "startAsHost") == 0 && count >= 3) {
        snprintf(host_address, TEXT, "%s:%s", args[0], args[1]);
        served_port = open_port(atoi(args[2]));
    } else if (strcmp(name, "setFrameCallback") == 0) {
        frame_callback = 1;
    } else if (strcmp(name, "startGame") == 0) {
        started = 1;
        if (count > 7) {
            snprintf(self_name, sizeof self_name, "%s", args[7]);
        }
    } else if (strcmp(name, "setUserName") == 0 && count > 0) {
        snprintf(self_name, sizeof self_name, "%s", args[0]);
    } else if (first == 0 && count > 0 && strcmp(args[0], "init") == 0) {
        started = 1;                     /* a tiny game's launch (its launcher's init) starts a peer game */
        if (count > 8) {
            snprintf(self_name, sizeof self_name, "%s", args[8]);
        }
    } else if (strcmp(name, "startPrivateGame") == 0 || strcmp(name, "startMasterGame") == 0) {
        started = 2;
    } else if (strcmp(name, "stop") == 0 || strcmp(name, "stopSession") == 0) {
        if (served_socket >= 0) {
            close(served_socket);
            served_socket = -1;
        }
        served_port = 0;
    } else if (strcmp(name, "leaveGame") == 0) {
        if (in_world) {
            in_world = 0;
            player_count = 0;
            raise_event(env, started == 2 ? "onGameServerLeave" : "onGameLeave", NULL, NULL);
        }
    } else if (strcmp(name, "kickOutPlayer") == 0 && count > 0) {
        for (int i = 0; i < player_count; i++) {
            if (players[i].user_id == atoi(args[0])) {
                remove_at(env, i);
                break;
            }
        }
    } else if (strcmp(name, "kick") == 0 && count > 0) {
        int i = find_player(args[0]);
        for (int k = 0; i < 0 && k < player_count; k++) {
            i = strcmp(players[k].name, args[0]) == 0 ? k : -1; /* the player may be named by his name */
        }
        remove_at(env, i);
    } else if (strcmp(name, "isGameReady") == 0) {
        return answer(env, in_world ? "1" : "0");
    } else if (strcmp(name, "getCoordinate") == 0) {
        char position[5][TEXT];
        for (int i = 0; i < 4; i++) {
            snprintf(position[i], TEXT, "%g", self_pos[i]);
        }
        snprintf(position[4], TEXT, "0");
        return make_array(env, 5, position);
    } else if (strcmp(name, "teleport") == 0 && count >= 4) {
        for (int i = 0; i < 4; i++) {
            self_pos[i] = (float) atof(args[i]);
        }
    } else if (strcmp(name, "getMarkers") == 0) {
        static char records[MAX_PLAYERS + 1][TEXT];
        int k = 0;
        if (in_world) {
            snprintf(records[k++], TEXT, "%s,%d,%d,%d,0,%g", self_id, (int) self_pos[0], (int) self_pos[1], (int) self_pos[2], self_pos[3]);
            for (int i = 0; i < player_count; i++, k++) {
                snprintf(records[k], TEXT, "%s,%d,%d,%d,0,%g", players[i].client_id, (int) players[i].x,
                         (int) players[i].y, (int) players[i].z, players[i].yaw);
            }
        }
        return make_array(env, k, records);
    } else if (strcmp(name, "getNameMap") == 0) {
        static char names[2 * (MAX_PLAYERS + 1)][TEXT];
        int k = 0;
        if (in_world) {
            snprintf(names[k++], TEXT, "%s", self_id);
            snprintf(names[k++], TEXT, "%s", self_name);
            for (int i = 0; i < player_count; i++) {
                snprintf(names[k++], TEXT, "%s", players[i].client_id);
                snprintf(names[k++], TEXT, "%s", players[i].name);
            }
        }
        return make_array(env, k, names);
    } else if (strcmp(name, "getTime") == 0) {
        snprintf(out, TEXT, "%d", world_time);
        return answer(env, out);
    } else if (strcmp(name, "setTime") == 0 && count > 0) {
        world_time = atoi(args[0]);
    } else if (strcmp(name, "sendChat") == 0 && count > 0) {
        keep(chat_log, &chat_count, args[0], "");
    } else if ((strcmp(name, "sendPacket") == 0 || strcmp(name, "send") == 0) && count > 1) {
        keep(packet_log, &packet_count, args[0], args[1]);
    }
    return no_answer(env);
}

JNIEXPORT jobjectArray JNICALL
Java_com_mivelin_multiplayermaster_core_McGameAgent_call(JNIEnv *env, jobject self, jobjectArray array) {
    (void) self;
    char *all[MAX_ARGS];
    int n = read_args(env, array, all);
    jobjectArray result = app_call(env, n, all);
    free_args(n, all);
    return result;
}

/* --- the game's side: the hooks the engine calls in the core --- */

static jobjectArray engine_call(JNIEnv *env, int n, char *args[]) {
    const char *name = n > 0 ? args[0] : "";

    if (strcmp(name, "enterWorld") == 0 && n >= 5) {
        snprintf(self_id, sizeof self_id, "%s", args[1]);
        for (int i = 0; i < 3; i++) {
            self_pos[i] = (float) atof(args[2 + i]);
        }
        in_world = 1;
        player_count = 0;
        raise_event(env, started == 2 ? "onGameServerEnter" : "onGameEnter", self_id, NULL);
    } else if (strcmp(name, "leaveWorld") == 0) {
        if (in_world) {
            in_world = 0;
            player_count = 0;
            raise_event(env, started == 2 ? "onGameServerLeave" : "onGameLeave", NULL, NULL);
        }
    } else if (strcmp(name, "addPlayer") == 0 && n >= 7 && in_world && player_count < MAX_PLAYERS
            && find_player(args[2]) < 0) {
        player_t *p = &players[player_count++];
        p->user_id = atoi(args[1]);
        snprintf(p->client_id, sizeof p->client_id, "%s", args[2]);
        snprintf(p->name, sizeof p->name, "%s", args[3]);
        p->x = (float) atof(args[4]);
        p->y = (float) atof(args[5]);
        p->z = (float) atof(args[6]);
        p->yaw = 0;
        char count[16];
        snprintf(count, sizeof count, "%d", player_count + 1);
        raise_event(env, "onPlayerListChanged", count, NULL);
    } else if (strcmp(name, "removePlayer") == 0 && n >= 2) {
        remove_at(env, find_player(args[1]));
    } else if (strcmp(name, "movePlayer") == 0 && n >= 6) {
        int i = find_player(args[1]);
        float *target = strcmp(args[1], self_id) == 0 ? self_pos : i >= 0 ? &players[i].x : NULL;
        if (target != NULL) {
            for (int k = 0; k < 4; k++) {
                target[k] = (float) atof(args[2 + k]);
            }
        }
    } else if (strcmp(name, "frame") == 0) {
        if (frame_callback) {
            const char *callback[1] = {"frameCallback"};
            frame_callback = 0;
            call_app(env, 1, callback, NULL);
        }
    } else if (strcmp(name, "nativeEvent") == 0 && n >= 3) {
        raise_event(env, "onNativeEvent", args[1], args[2]);
    } else if (strcmp(name, "players") == 0) {
        static char ids[MAX_PLAYERS][TEXT];
        for (int i = 0; i < player_count; i++) {
            snprintf(ids[i], TEXT, "%s", players[i].client_id);
        }
        return make_array(env, player_count, ids);
    } else if (strcmp(name, "position") == 0) {
        char position[4][TEXT];
        for (int i = 0; i < 4; i++) {
            snprintf(position[i], TEXT, "%g", self_pos[i]);
        }
        return make_array(env, 4, position);
    } else if (strcmp(name, "chat") == 0) {
        return make_list(env, chat_count, (const char *const *) chat_log);
    } else if (strcmp(name, "packets") == 0) {
        return make_list(env, packet_count, (const char *const *) packet_log);
    } else if (strcmp(name, "state") == 0) {
        char state[4][TEXT];
        snprintf(state[0], TEXT, "%d", started);
        snprintf(state[1], TEXT, "%d", in_world);
        snprintf(state[2], TEXT, "%d", served_port);
        snprintf(state[3], TEXT, "%s", host_address);
        return make_array(env, 4, state);
    }
    return no_answer(env);
}

JNIEXPORT jobjectArray JNICALL
Java_com_mivelin_multiplayermaster_stubs_GameCoreStandIn_engine(JNIEnv *env, jclass clazz, jobjectArray array) {
    (void) clazz;
    char *args[MAX_ARGS];
    int n = read_args(env, array, args);
    jobjectArray result = engine_call(env, n, args);
    free_args(n, args);
    return result;
}
