/*
 * Integer block id constants, one public static final int per named block. Values are plain ints,
 * so any number compiles in their place, and nothing checks that they are distinct or in range.
 * Most values rise in declaration order, but several groups are declared out of order, and some
 * numbers between them have no constant.
 */
package com.mivelin.multiplayermaster.core.jni.model;

public class McBlockId {

    // regular blocks
    public static final int Air = 0;
    /**
     * Stone through Wool take every value from 1 to 35 with no break.
     */
    public static final int Stone = 1;
    public static final int GrassBlock = 2;
    public static final int Dirt = 3;
    public static final int Cobblestone = 4;
    public static final int WoodPlanks = 5;
    public static final int Sapling = 6;
    public static final int Bedrock = 7;
    /**
     * Water and StationaryWater take 8 and 9, and Lava and StationaryLava take 10 and 11, so a
     * test for any water or any lava must match both ids of the pair.
     */
    public static final int Water = 8;
    public static final int StationaryWater = 9;
    public static final int Lava = 10;
    public static final int StationaryLava = 11;
    public static final int Sand = 12;
    public static final int Gravel = 13;
    public static final int GoldOre = 14;
    public static final int IronOre = 15;
    public static final int CoalOre = 16;
    public static final int Wood = 17;
    public static final int Leaves = 18;
    public static final int Sponge = 19;
    public static final int Glass = 20;
    public static final int LapisLazuliOre = 21;
    public static final int LapisLazuliBlock = 22;
    public static final int Dispenser = 23;
    public static final int Sandstone = 24;
    public static final int NoteBlock = 25;
    public static final int Bed = 26;
    public static final int PoweredRail = 27;
    public static final int DetectorRail = 28;
    public static final int StickyPiston = 29;
    public static final int Cobweb = 30;
    public static final int TallGrass = 31;
    public static final int DeadBush = 32;
    public static final int Piston = 33;
    public static final int PistonHead = 34;
    public static final int Wool = 35;
    /**
     * Flower is declared before Dandelion although its value, 38, is higher, and no constant here
     * holds 36.
     */
    public static final int Flower = 38;
    //yellowFlower
    public static final int Dandelion = 37;
    /**
     * From 39 up to SugarCane at 83 the values again follow one another with no break.
     */
    public static final int BrownMushroom = 39;
    public static final int RedMushroom = 40;
    public static final int BlockofGold = 41;
    public static final int BlockofIron = 42;
    /**
     * DoubleStoneSlab at 43 and StoneSlab at 44 are separate ids, so code handling slabs of either
     * kind must check both.
     */
    public static final int DoubleStoneSlab = 43;
    //stoneSlab
    public static final int StoneSlab = 44;
    public static final int Bricks = 45;
    public static final int TNT = 46;
    public static final int Bookshelf = 47;
    public static final int MossStone = 48;
    public static final int Obsidian = 49;
    public static final int Torch = 50;
    public static final int Fire = 51;
    public static final int MonsterSpawner = 52;
    public static final int OakWoodStairs = 53;
    public static final int Chest = 54;
    public static final int RedstoneWire = 55;
    public static final int DiamondOre = 56;
    public static final int BlockofDiamond = 57;
    public static final int CraftingTable = 58;
    public static final int Crops = 59;
    public static final int Farmland = 60;
    /**
     * Furnace at 61 and BurningFurnace at 62 are two ids for one block kind, and a test for any
     * furnace must match both.
     */
    public static final int Furnace = 61;
    public static final int BurningFurnace = 62;
    public static final int SignI = 63;
    public static final int WoodenDoor = 64;
    public static final int Ladder = 65;
    public static final int Rail = 66;
    public static final int CobblestoneStairs = 67;
    public static final int WallSign = 68;
    public static final int Lever = 69;
    public static final int StonePressurePlate = 70;
    public static final int IronDoor = 71;
    public static final int WoodenPressurePlate = 72;
    /**
     * RedstoneOre and GlowingRedstoneOre likewise take adjacent ids, 73 and 74.
     */
    public static final int RedstoneOre = 73;
    public static final int GlowingRedstoneOre = 74;
    /**
     * The torch has two ids, 75 for the inactive and 76 for the active form, and a test for any
     * redstone torch must match both.
     */
    public static final int RedstoneTorch_inactive = 75;
    public static final int RedstoneTorch_active = 76;
    public static final int StoneButton = 77;
    public static final int TopSnow = 78; //snow layer
    public static final int Ice = 79;
    public static final int Snow = 80; //snow block
    public static final int Cactus = 81;
    public static final int Clay = 82;
    public static final int SugarCane = 83;
    /**
     * No constant holds 84, so Fence follows SugarCane with a step of two.
     */
    public static final int Fence = 85;
    public static final int Pumpkin = 86;
    public static final int Netherrack = 87;
    public static final int SoulSand = 88;
    public static final int Glowstone = 89;
    public static final int Portal = 90;
    public static final int JackoLantern = 91;
    public static final int Cake = 92; // takeBlock
    //redstoneRepeater
    public static final int RedstoneRepeater_inactive = 93;
    public static final int RedstoneRepeater_active = 94;
    /**
     * InvisibleBedrock at 95 is an id apart from Bedrock at 7, so checks on one do not cover the
     * other.
     */
    public static final int InvisibleBedrock = 95;
    public static final int Trapdoor = 96;
    //monsterStoneEgg
    public static final int MonsterEgg = 97;
    //smoothStoneBrick --- MCPE: chiselStoneBrick
    public static final int StoneBrick = 98;
    public static final int BrownMushroomBlock = 99;
    public static final int RedMushroomBlock = 100;
    public static final int IronBars = 101;
    public static final int GlassPane = 102;
    public static final int Melon = 103; // melonBlock
    public static final int PumpkinStem = 104;
    public static final int MelonStem = 105;
    public static final int Vines = 106;
    public static final int FenceGate = 107;
    public static final int BrickStairs = 108; // blockBrick
    //StoneBrickStairs --- MCPE: stoneBrickStairs
    public static final int StoneBrickStairsS = 109;
    public static final int Mycelium = 110;
    public static final int LilyPad = 111; // waterlily
    public static final int NetherBrick = 112;
    public static final int NetherBrickFence = 113;
    public static final int NetherBrickStairs = 114; //netherBrickStairs
    public static final int NetherWart = 115; //netherStalk
    public static final int EnchantmentTable = 116;
    public static final int BrewingStand = 117;
    public static final int Cauldron = 118;
    public static final int EndPortal = 119;
    public static final int EndPortalFrame = 120;
    public static final int EndStone = 121;
    public static final int DragonEgg = 122;
    /**
     * Lamps use the inactive and active pair 123 and 124.
     */
    public static final int RedstoneLamp_inactive = 123;
    public static final int RedstoneLamp_active = 124;
    public static final int Dropper = 125;
    public static final int ActivatorRail = 126;
    public static final int Cocoa = 127;
    public static final int SandstoneStairs = 128; // blockSandstone
    public static final int EmeraldOre = 129;
    public static final int EnderChest = 130;
    public static final int TripwireHook = 131;
    public static final int Tripwire = 132;
    public static final int BlockofEmerald = 133;
    public static final int SpruceWoodStairs = 134;
    public static final int BirchWoodStairs = 135;
    public static final int JungleWoodStairs = 136;
    /**
     * No constant holds 137, so Beacon follows JungleWoodStairs at 136 with a step of two.
     */
    public static final int Beacon = 138;
    public static final int CobblestoneWall = 139;
    public static final int FlowerPot = 140;
    public static final int Carrots = 141;
    public static final int Potato = 142;
    public static final int WoodenButton = 143;
    public static final int Mobhead = 144;
    public static final int Anvil = 145;
    public static final int TrappedChest = 146;
    /**
     * The light and heavy weighted plates take 147 and 148, separate from StonePressurePlate at 70
     * and WoodenPressurePlate at 72.
     */
    public static final int WeightedPressurePlate_Light = 147;
    public static final int WeightedPressurePlate_Heavy = 148;
    /**
     * Comparators pair unpowered and powered forms at 149 and 150, in the same way as the torches
     * and repeaters above.
     */
    public static final int RedstoneComparator_unpowered = 149;
    public static final int RedstoneComparator_powered = 150;
    public static final int DaylightSensor = 151;
    public static final int BlockofRedstone = 152;
    public static final int NetherQuartzOre = 153;
    public static final int Hopper = 154;
    public static final int BlockofQuartz = 155;
    public static final int QuartzStairs = 156;
    /**
     * WoodenDoubleSlab at 157 and WoodenSlab at 158 form the same double and single pairing as the
     * stone slabs at 43 and 44.
     */
    public static final int WoodenDoubleSlab = 157;
    public static final int WoodenSlab = 158;
    public static final int StainedClay = 159;
    public static final int StainedGlassPane = 160;
    public static final int AcaciaLeaves = 161;
    public static final int AcaciaWood = 162;
    public static final int AcaciaWoodStairs = 163;
    public static final int DarkOakWoodStairs = 164;
    public static final int SlimeBlock = 165;
    /**
     * No constant holds 166, so IronTrapdoor at 167 follows SlimeBlock at 165.
     */
    public static final int IronTrapdoor = 167;
    public static final int Prismarine = 168;
    public static final int SeaLantern = 169;
    public static final int HayBale = 170;
    public static final int Carpet = 171;
    public static final int HardenedClay = 172;
    public static final int BlockofCoal = 173;
    public static final int PackedIce = 174;
    public static final int Sunflower = 175;
    /**
     * No constants hold 176 and 177; from InvertedDaylightSensor the values rise without a break
     * to AcaciaFenceGate at 187.
     */
    public static final int InvertedDaylightSensor = 178;
    public static final int RedSandstone = 179;
    public static final int RedSandstoneStairs = 180;
    /**
     * DoubleRedSandstoneSlab at 181 and RedSandstoneSlab at 182 repeat the double and single slab
     * pairing.
     */
    public static final int DoubleRedSandstoneSlab = 181;
    public static final int RedSandstoneSlab = 182;
    public static final int SpruceFenceGate = 183;
    public static final int BirchFenceGate = 184;
    public static final int JungleFenceGate = 185;
    public static final int DarkOakFenceGate = 186;
    public static final int AcaciaFenceGate = 187;
    /**
     * No constants hold 188 to 192, and the five doors then take 193 to 197 in a row, apart from
     * WoodenDoor at 64 and IronDoor at 71.
     */
    public static final int SpruceDoor = 193;
    public static final int BirchDoor = 194;
    public static final int JungleDoor = 195;
    public static final int AcaciaDoor = 196;
    public static final int DarkOakDoor = 197;
    public static final int GrassPath = 198;
    public static final int ItemFrame = 199;
    public static final int ChorusFlower = 200;
    /**
     * From here the steps widen: 201, 203, 206, 208 and 209, with no constants for 202, 204, 205
     * and 207.
     */
    public static final int PurpurBlock = 201;
    public static final int PurpurStairs = 203;
    public static final int EndBricks = 206;
    public static final int EndRod = 208;
    public static final int EndGateway = 209;
    /**
     * Beetroot, Podzol, ChorusPlant and StainedGlass are declared as 244, 243, 240 and 241, so
     * declaration order is not value order here, and code must not assume the constants are
     * sorted.
     */
    public static final int Beetroot = 244;
    public static final int Podzol = 243;
    public static final int ChorusPlant = 240;
    public static final int StainedGlass = 241;
    /**
     * reserved6 holds 255, the largest value in the class, yet it is declared before the smaller
     * values that follow.
     */
    public static final int reserved6 = 255;

    //MCPE exclusives
    public static final int UpdateGameBlock_up = 248;
    public static final int UpdateGameBlock_ate = 249;
    public static final int BlockmovedbyPiston = 250;
    public static final int NetherReactorCore = 247;
    public static final int GlowingObsidian = 246;
    public static final int Stonecutter = 245;

    /**
     * Observer at 251 is the highest value below reserved6, and no constants hold 252 to 254.
     */
    public static final int Observer = 251;
}
