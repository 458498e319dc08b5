// Stand-in for the AWS SDK's region list (com.amazonaws.regions.Regions).
package com.amazonaws.regions;

public enum Regions {
    /**
     * A shorter list than the SDK's, which has further regions; fromName throws for those.
     */
    US_EAST_1("us-east-1"), US_WEST_1("us-west-1"), US_WEST_2("us-west-2"), EU_WEST_1("eu-west-1"),
    EU_CENTRAL_1("eu-central-1"), AP_NORTHEAST_1("ap-northeast-1"), AP_SOUTHEAST_1("ap-southeast-1"),
    AP_SOUTHEAST_2("ap-southeast-2"), SA_EAST_1("sa-east-1");

    public static final Regions DEFAULT_REGION = US_WEST_2;

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static Regions fromName(String regionName) {
        for (Regions region : values()) {
            if (region.name.equals(regionName)) {
                return region;
            }
        }
        throw new IllegalArgumentException("Cannot create enum from " + regionName + " value!");
    }
}
