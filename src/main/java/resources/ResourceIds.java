/*
 * Holds a flat table of public static int values and int arrays that other classes read through
 * the class name, since the class declares no methods of its own. The first group binds each name
 * to the number written in that name. The second is a block of small integers. Next come int
 * arrays, each with its entries in ascending order. Last are names bound to fields of the
 * generated R class. No initializer here reads another field of this class, so declaration order
 * matters only in that every field is set once when the class is first initialized. None is final,
 * so any later assignment is seen by every reader.
 */
package resources;

import com.calsatro.jqshaoeryy.R;

/** Resource identifier values referenced by the app. */
public abstract class ResourceIds {
    /**
     * Each field in this group holds exactly the number spelled out in its own name, so a change
     * to the value must also rename the field or the two will disagree. The fields are not
     * declared in numeric order: this one is 2131230970 and the next is 2131231347, which is
     * larger. Find an entry by its name, not by its position. Because the fields are not final,
     * they are not compile-time constants and cannot serve as case labels in a switch statement;
     * callers must compare them with if/else chains.
     */
    public static int resId2131230970 = 2131230970;
    public static int resId2131231347 = 2131231347;
    public static int resId2131231282 = 2131231282;
    public static int resId2131231111 = 2131231111;
    public static int resId2131231022 = 2131231022;
    public static int resId2131231367 = 2131231367;
    public static int resId2131231149 = 2131231149;
    public static int resId2131230955 = 2131230955;
    public static int resId2131230833 = 2131230833;
    public static int resId2131230870 = 2131230870;
    public static int resId2131230985 = 2131230985;
    public static int resId2131231153 = 2131231153;
    /**
     * Adjacent declarations here are 2131231368 and, two lines earlier, 2131231367. Consecutive
     * values are scattered through the block rather than grouped, so the next number in sequence
     * is not found by reading the next line.
     */
    public static int resId2131231368 = 2131231368;
    public static int resId2131231330 = 2131231330;
    public static int resId2131231039 = 2131231039;
    public static int resId2131231188 = 2131231188;
    public static int resId2131230815 = 2131230815;
    public static int resId2131230994 = 2131230994;
    public static int resId2131231080 = 2131231080;
    public static int resId2131230835 = 2131230835;
    public static int resId2131231131 = 2131231131;
    public static int resId2131231068 = 2131231068;
    public static int resId2131231286 = 2131231286;
    public static int resId2131231362 = 2131231362;
    public static int resId2131231007 = 2131231007;
    public static int resId2131230988 = 2131230988;
    public static int resId2131231186 = 2131231186;
    public static int resId2131230939 = 2131230939;
    public static int resId2131231309 = 2131231309;
    public static int resId2131231180 = 2131231180;
    public static int resId2131231012 = 2131231012;
    public static int resId2131230862 = 2131230862;
    public static int resId2131230945 = 2131230945;
    public static int resId2131231305 = 2131231305;
    public static int resId2131231164 = 2131231164;
    public static int resId2131230974 = 2131230974;
    public static int resId2131231165 = 2131231165;
    public static int resId2131230925 = 2131230925;
    public static int resId2131231018 = 2131231018;
    public static int resId2131231059 = 2131231059;
    public static int resId2131230897 = 2131230897;
    public static int resId2131231334 = 2131231334;
    public static int resId2131231114 = 2131231114;
    public static int resId2131230992 = 2131230992;
    public static int resId2131231170 = 2131231170;
    public static int resId2131231150 = 2131231150;
    public static int resId2131231290 = 2131231290;
    public static int resId2131231011 = 2131231011;
    public static int resId2131230896 = 2131230896;
    public static int resId2131230830 = 2131230830;
    public static int resId2131231001 = 2131231001;
    public static int resId2131230999 = 2131230999;
    public static int resId2131231211 = 2131231211;
    public static int resId2131231056 = 2131231056;
    public static int resId2131231126 = 2131231126;
    public static int resId2131231172 = 2131231172;
    public static int resId2131230814 = 2131230814;
    public static int resId2131231335 = 2131231335;
    public static int resId2131231081 = 2131231081;
    public static int resId2131231060 = 2131231060;
    public static int resId2131231363 = 2131231363;
    public static int resId2131231071 = 2131231071;
    public static int resId2131231328 = 2131231328;
    public static int resId2131231306 = 2131231306;
    public static int resId2131231242 = 2131231242;
    public static int resId2131231357 = 2131231357;
    public static int resId2131230893 = 2131230893;
    public static int resId2131230858 = 2131230858;
    public static int resId2131231319 = 2131231319;
    public static int resId2131230954 = 2131230954;
    public static int resId2131230961 = 2131230961;
    public static int resId2131231358 = 2131231358;
    public static int resId2131231016 = 2131231016;
    public static int resId2131230826 = 2131230826;
    public static int resId2131231318 = 2131231318;
    public static int resId2131230892 = 2131230892;
    public static int resId2131231323 = 2131231323;
    public static int resId2131231162 = 2131231162;
    public static int resId2131230995 = 2131230995;
    public static int resId2131230990 = 2131230990;
    public static int resId2131231026 = 2131231026;
    public static int resId2131231283 = 2131231283;
    public static int resId2131231345 = 2131231345;
    public static int resId2131231021 = 2131231021;
    public static int resId2131230824 = 2131230824;
    public static int resId2131231064 = 2131231064;
    public static int resId2131231317 = 2131231317;
    public static int resId2131231212 = 2131231212;
    public static int resId2131231314 = 2131231314;
    public static int resId2131231168 = 2131231168;
    public static int resId2131231049 = 2131231049;
    public static int resId2131231144 = 2131231144;
    public static int resId2131230834 = 2131230834;
    public static int resId2131231050 = 2131231050;
    public static int resId2131231053 = 2131231053;
    public static int resId2131230947 = 2131230947;
    public static int resId2131231174 = 2131231174;
    public static int resId2131230908 = 2131230908;
    public static int resId2131231006 = 2131231006;
    public static int resId2131231037 = 2131231037;
    public static int resId2131230861 = 2131230861;
    public static int resId2131231331 = 2131231331;
    public static int resId2131230978 = 2131230978;
    public static int resId2131231337 = 2131231337;
    public static int resId2131230928 = 2131230928;
    public static int resId2131231194 = 2131231194;
    public static int resId2131230967 = 2131230967;
    public static int resId2131231025 = 2131231025;
    public static int resId2131231360 = 2131231360;
    public static int resId2131230894 = 2131230894;
    public static int resId2131230986 = 2131230986;
    public static int resId2131231219 = 2131231219;
    public static int resId2131231248 = 2131231248;
    public static int resId2131231312 = 2131231312;
    public static int resId2131231304 = 2131231304;
    public static int resId2131230851 = 2131230851;
    public static int resId2131231027 = 2131231027;
    public static int resId2131230957 = 2131230957;
    public static int resId2131230989 = 2131230989;
    public static int resId2131231124 = 2131231124;
    public static int resId2131230867 = 2131230867;
    public static int resId2131230823 = 2131230823;
    public static int resId2131230998 = 2131230998;
    public static int resId2131231332 = 2131231332;
    /**
     * Values in this group all sit above two billion yet below Integer.MAX_VALUE, 2147483647. That
     * is why they compile as plain int literals with no L suffix; a literal above that limit would
     * fail to compile as an int.
     */
    public static int resId2131230795 = 2131230795;
    public static int resId2131231346 = 2131231346;
    public static int resId2131231019 = 2131231019;
    public static int resId2131231061 = 2131231061;
    public static int resId2131230993 = 2131230993;
    public static int resId2131231325 = 2131231325;
    public static int resId2131231310 = 2131231310;
    public static int resId2131231074 = 2131231074;
    public static int resId2131231336 = 2131231336;
    public static int resId2131231070 = 2131231070;
    public static int resId2131231036 = 2131231036;
    public static int resId2131230942 = 2131230942;
    public static int resId2131231057 = 2131231057;
    public static int resId2131231051 = 2131231051;
    public static int resId2131231324 = 2131231324;
    public static int resId2131230991 = 2131230991;
    public static int resId2131230875 = 2131230875;
    public static int resId2131231073 = 2131231073;
    public static int resId2131231281 = 2131231281;
    public static int resId2131230872 = 2131230872;
    public static int resId2131231307 = 2131231307;
    public static int resId2131230924 = 2131230924;
    public static int resId2131231189 = 2131231189;
    public static int resId2131231315 = 2131231315;
    public static int resId2131231161 = 2131231161;
    public static int resId2131231351 = 2131231351;
    public static int resId2131231289 = 2131231289;
    public static int resId2131231004 = 2131231004;
    public static int resId2131231329 = 2131231329;
    public static int resId2131230856 = 2131230856;
    public static int resId2131231023 = 2131231023;
    public static int resId2131230800 = 2131230800;
    public static int resId2131230859 = 2131230859;
    public static int resId2131231243 = 2131231243;
    public static int resId2131231327 = 2131231327;
    public static int resId2131230899 = 2131230899;
    public static int resId2131231069 = 2131231069;
    public static int resId2131231017 = 2131231017;
    public static int resId2131231054 = 2131231054;
    public static int resId2131231000 = 2131231000;
    public static int resId2131231311 = 2131231311;
    public static int resId2131231308 = 2131231308;
    public static int resId2131231359 = 2131231359;
    public static int resId2131231181 = 2131231181;
    public static int resId2131231058 = 2131231058;
    public static int resId2131231361 = 2131231361;
    public static int resId2131231065 = 2131231065;
    public static int resId2131230895 = 2131230895;
    public static int resId2131231364 = 2131231364;
    public static int resId2131231182 = 2131231182;
    /**
     * 2131231369 is the largest value in the group. The headroom up to Integer.MAX_VALUE is
     * 2147483647 − 2131231369 = 16252278, so arithmetic that adds more than that to this field
     * wraps to a negative int instead of failing.
     */
    public static int resId2131231369 = 2131231369;
    public static int resId2131231208 = 2131231208;
    public static int resId2131231272 = 2131231272;
    public static int resId2131231269 = 2131231269;
    public static int resId2131230874 = 2131230874;
    public static int resId2131231075 = 2131231075;
    public static int resId2131231210 = 2131231210;
    public static int resId2131230909 = 2131230909;
    public static int resId2131230901 = 2131230901;
    public static int resId2131231066 = 2131231066;
    public static int resId2131231154 = 2131231154;
    public static int resId2131230968 = 2131230968;
    public static int resId2131231125 = 2131231125;
    public static int resId2131230813 = 2131230813;
    public static int resId2131231316 = 2131231316;
    public static int resId2131230941 = 2131230941;
    public static int resId2131230819 = 2131230819;
    public static int resId2131231003 = 2131231003;
    public static int resId2131230984 = 2131230984;
    public static int resId2131231063 = 2131231063;
    public static int resId2131231062 = 2131231062;
    public static int resId2131230997 = 2131230997;
    public static int resId2131231158 = 2131231158;
    public static int resId2131231014 = 2131231014;
    public static int resId2131230948 = 2131230948;
    public static int resId2131230873 = 2131230873;
    public static int resId2131230802 = 2131230802;
    public static int resId2131230902 = 2131230902;
    public static int resId2131230983 = 2131230983;
    public static int resId2131230820 = 2131230820;
    public static int resId2131231010 = 2131231010;
    public static int resId2131230860 = 2131230860;
    public static int resId2131231038 = 2131231038;
    public static int resId2131231343 = 2131231343;
    public static int resId2131231288 = 2131231288;
    public static int resId2131231013 = 2131231013;
    public static int resId2131231155 = 2131231155;
    public static int resId2131230946 = 2131230946;
    public static int resId2131231175 = 2131231175;
    public static int resId2131231055 = 2131231055;
    public static int resId2131231002 = 2131231002;
    public static int resId2131230829 = 2131230829;
    public static int resId2131231028 = 2131231028;
    public static int resId2131230864 = 2131230864;
    public static int resId2131231030 = 2131231030;
    public static int resId2131231321 = 2131231321;
    public static int resId2131231072 = 2131231072;
    public static int resId2131231145 = 2131231145;
    public static int resId2131231163 = 2131231163;
    public static int resId2131231354 = 2131231354;
    public static int resId2131231140 = 2131231140;
    public static int resId2131230816 = 2131230816;
    public static int resId2131231333 = 2131231333;
    public static int resId2131231177 = 2131231177;
    public static int resId2131231159 = 2131231159;
    public static int resId2131231365 = 2131231365;
    public static int resId2131231035 = 2131231035;
    public static int resId2131230900 = 2131230900;
    public static int resId2131230825 = 2131230825;
    public static int resId2131231344 = 2131231344;
    public static int resId2131231020 = 2131231020;
    public static int resId2131231015 = 2131231015;
    public static int resId2131231249 = 2131231249;
    public static int resId2131231279 = 2131231279;
    public static int resId2131230831 = 2131230831;
    public static int resId2131231320 = 2131231320;
    public static int resId2131231241 = 2131231241;
    public static int resId2131230855 = 2131230855;
    public static int resId2131231123 = 2131231123;
    public static int resId2131230827 = 2131230827;
    /**
     * 2131230788 is the smallest value in the group. With the largest at 2131231369, every value
     * lies in a span of 2131231369 − 2131230788 = 581, so a subtraction of one entry from another
     * always fits comfortably in an int.
     */
    public static int resId2131230788 = 2131230788;
    public static int resId2131231313 = 2131231313;
    public static int resId2131231048 = 2131231048;
    /**
     * Being public and non-final, a field such as this can be reassigned by any class at run time.
     * Every later read through the class name then sees the new number, while the spelled-out name
     * keeps the old one.
     */
    public static int resId2131230790 = 2131230790;
    public static int resId2131230987 = 2131230987;
    public static int resId2131231326 = 2131231326;
    public static int resId2131230975 = 2131230975;
    public static int resId2131231024 = 2131231024;
    public static int resId2131231040 = 2131231040;
    public static int resId2131230821 = 2131230821;
    public static int resId2131231045 = 2131231045;
    public static int resId2131230801 = 2131230801;
    public static int resId2131230996 = 2131230996;
    public static int resId2131230898 = 2131230898;
    public static int resId2131230822 = 2131230822;
    public static int resId2131231052 = 2131231052;
    public static int resId2131230871 = 2131230871;
    public static int resId2131231160 = 2131231160;
    public static int resId2131231067 = 2131231067;
    public static int resId2131231029 = 2131231029;
    public static int resId2131231322 = 2131231322;
    /**
     * This is the second-to-last numeric id; one more follows after the existing note below, and
     * the constant block begins after that. Add new ids within this group so that all
     * name-equals-value fields stay together.
     */
    public static int resId2131231005 = 2131231005;
    /**
     * This is the last resId entry. The class is abstract, so it is never
     * instantiated directly. Its fields are read through the class name, which needs no instance.
     */
    public static int resId2131231146 = 2131231146;

    /**
     * The 334 fields from here on run constant001 to constant334 with no gaps in the numbering.
     * Their values range from 0 to 108, and values repeat: constant004 and constant017 are both
     * 27. A value therefore does not identify which field it came from, and lookups must go by
     * field name.
     */
    public static int constant001 = 62;
    public static int constant002 = 74;
    public static int constant003 = 12;
    public static int constant004 = 27;
    public static int constant005 = 53;
    public static int constant006 = 6;
    public static int constant007 = 26;
    public static int constant008 = 64;
    public static int constant009 = 59;
    public static int constant010 = 35;
    public static int constant011 = 69;
    public static int constant012 = 4;
    public static int constant013 = 21;
    public static int constant014 = 80;
    public static int constant015 = 1;
    public static int constant016 = 66;
    public static int constant017 = 27;
    /**
     * This field has no initializer, so Java gives it the default int value 0 at class
     * initialization, exactly as if it were written = 0. Twenty fields in this block are declared
     * this way. All of them read as 0 until something assigns them.
     */
    public static int constant018;
    public static int constant019 = 20;
    public static int constant020 = 87;
    public static int constant021 = 89;
    public static int constant022 = 51;
    public static int constant023 = 6;
    public static int constant024 = 6;
    public static int constant025 = 59;
    public static int constant026 = 43;
    public static int constant027 = 22;
    /**
     * At 102 this is among the larger values in the block. Only 103 through 108 exceed it, and
     * each of those values belongs to a single field.
     */
    public static int constant028 = 102;
    public static int constant029 = 83;
    public static int constant030 = 39;
    public static int constant031 = 55;
    public static int constant032 = 86;
    /**
     * constant033 is another default-zero field. Code that treats 0 as "unset" cannot tell it
     * apart from an explicit zero, because no field in this block is initialized with a literal 0.
     */
    public static int constant033;
    public static int constant034 = 33;
    public static int constant035;
    public static int constant036 = 61;
    public static int constant037 = 8;
    public static int constant038 = 83;
    public static int constant039 = 5;
    public static int constant040 = 9;
    /**
     * constant041 holds 106, one of the six values above 102. Another field holds 107 and a third
     * holds 108, which is the block's maximum.
     */
    public static int constant041 = 106;
    public static int constant042 = 18;
    public static int constant043 = 64;
    public static int constant044 = 4;
    public static int constant045 = 75;
    public static int constant046 = 75;
    public static int constant047 = 2;
    public static int constant048 = 76;
    public static int constant049 = 59;
    public static int constant050 = 2;
    public static int constant051 = 34;
    public static int constant052 = 32;
    public static int constant053 = 1;
    public static int constant054 = 4;
    public static int constant055 = 54;
    public static int constant056;
    public static int constant057 = 87;
    public static int constant058 = 78;
    public static int constant059 = 8;
    public static int constant060 = 65;
    public static int constant061 = 2;
    public static int constant062 = 104;
    public static int constant063 = 31;
    public static int constant064 = 2;
    public static int constant065 = 7;
    public static int constant066 = 2;
    public static int constant067 = 96;
    public static int constant068 = 7;
    public static int constant069 = 94;
    public static int constant070 = 1;
    public static int constant071 = 31;
    public static int constant072 = 58;
    public static int constant073 = 46;
    public static int constant074 = 48;
    public static int constant075 = 38;
    public static int constant076 = 34;
    public static int constant077 = 79;
    public static int constant078 = 5;
    public static int constant079 = 52;
    public static int constant080 = 35;
    public static int constant081 = 56;
    public static int constant082 = 23;
    public static int constant083 = 46;
    public static int constant084 = 10;
    public static int constant085 = 5;
    public static int constant086 = 17;
    public static int constant087 = 17;
    public static int constant088 = 28;
    public static int constant089 = 14;
    public static int constant090 = 4;
    public static int constant091 = 68;
    public static int constant092 = 71;
    public static int constant093 = 18;
    public static int constant094 = 49;
    /**
     * constant095 and constant097, two lines apart, are both default-zero. The explicitly assigned
     * constant096 between them is 3.
     */
    public static int constant095;
    public static int constant096 = 3;
    public static int constant097;
    public static int constant098 = 27;
    public static int constant099 = 8;
    public static int constant100 = 1;
    public static int constant101 = 1;
    public static int constant102 = 3;
    public static int constant103 = 8;
    public static int constant104 = 43;
    public static int constant105 = 73;
    public static int constant106 = 90;
    public static int constant107 = 85;
    public static int constant108 = 61;
    public static int constant109 = 10;
    public static int constant110 = 28;
    public static int constant111 = 10;
    public static int constant112 = 4;
    public static int constant113 = 5;
    public static int constant114 = 10;
    public static int constant115;
    public static int constant116 = 4;
    public static int constant117 = 39;
    public static int constant118 = 2;
    public static int constant119 = 77;
    public static int constant120 = 24;
    public static int constant121 = 61;
    public static int constant122;
    public static int constant123 = 5;
    public static int constant124 = 7;
    public static int constant125 = 25;
    public static int constant126;
    public static int constant127 = 28;
    public static int constant128 = 4;
    public static int constant129 = 66;
    public static int constant130 = 80;
    public static int constant131 = 2;
    public static int constant132 = 3;
    public static int constant133 = 56;
    /**
     * Values just above 100 are spread across the block: this field holds 101, and others hold
     * 100, 102, 103, 104, 106, 107 and 108. There is no rising pattern tied to the field number.
     */
    public static int constant134 = 101;
    public static int constant135 = 18;
    public static int constant136 = 1;
    public static int constant137 = 17;
    public static int constant138 = 1;
    public static int constant139 = 77;
    public static int constant140 = 7;
    public static int constant141 = 1;
    public static int constant142 = 60;
    public static int constant143 = 47;
    public static int constant144 = 89;
    public static int constant145 = 72;
    public static int constant146 = 9;
    public static int constant147 = 20;
    public static int constant148 = 29;
    public static int constant149 = 81;
    public static int constant150 = 15;
    public static int constant151 = 19;
    public static int constant152 = 3;
    public static int constant153 = 7;
    public static int constant154 = 50;
    public static int constant155 = 11;
    public static int constant156 = 70;
    public static int constant157 = 84;
    public static int constant158 = 56;
    public static int constant159 = 37;
    public static int constant160 = 20;
    public static int constant161 = 6;
    public static int constant162 = 93;
    public static int constant163 = 2;
    public static int constant164 = 4;
    public static int constant165 = 29;
    public static int constant166 = 11;
    public static int constant167 = 2;
    public static int constant168 = 3;
    public static int constant169 = 36;
    public static int constant170 = 88;
    public static int constant171 = 49;
    public static int constant172 = 6;
    public static int constant173 = 45;
    public static int constant174 = 16;
    public static int constant175 = 63;
    public static int constant176 = 1;
    public static int constant177 = 32;
    public static int constant178 = 26;
    public static int constant179 = 40;
    public static int constant180 = 86;
    public static int constant181 = 26;
    public static int constant182 = 5;
    public static int constant183 = 48;
    public static int constant184 = 24;
    public static int constant185 = 1;
    public static int constant186 = 23;
    public static int constant187 = 58;
    public static int constant188 = 6;
    public static int constant189 = 100;
    public static int constant190 = 58;
    public static int constant191 = 4;
    public static int constant192 = 63;
    public static int constant193 = 88;
    public static int constant194 = 1;
    public static int constant195 = 72;
    public static int constant196 = 5;
    public static int constant197 = 13;
    public static int constant198 = 1;
    public static int constant199 = 99;
    public static int constant200 = 13;
    public static int constant201 = 7;
    public static int constant202 = 15;
    public static int constant203 = 18;
    public static int constant204 = 52;
    public static int constant205 = 44;
    public static int constant206 = 54;
    public static int constant207 = 2;
    public static int constant208 = 1;
    public static int constant209 = 29;
    public static int constant210 = 95;
    public static int constant211 = 7;
    public static int constant212 = 5;
    public static int constant213 = 19;
    /**
     * constant214 is left at the default 0. Its neighbours are 19 and 44, so nothing nearby
     * suggests a sequence from which a missing value could be inferred.
     */
    public static int constant214;
    public static int constant215 = 44;
    public static int constant216 = 84;
    public static int constant217 = 33;
    public static int constant218 = 21;
    public static int constant219 = 3;
    public static int constant220 = 41;
    public static int constant221 = 40;
    public static int constant222 = 30;
    public static int constant223 = 6;
    public static int constant224 = 9;
    public static int constant225 = 24;
    public static int constant226 = 2;
    public static int constant227 = 85;
    public static int constant228 = 28;
    public static int constant229 = 57;
    public static int constant230 = 22;
    public static int constant231 = 21;
    public static int constant232 = 25;
    public static int constant233;
    public static int constant234 = 50;
    public static int constant235;
    public static int constant236 = 57;
    public static int constant237 = 54;
    public static int constant238 = 45;
    public static int constant239 = 3;
    public static int constant240 = 2;
    public static int constant241 = 41;
    public static int constant242 = 67;
    public static int constant243 = 73;
    public static int constant244 = 57;
    public static int constant245 = 60;
    public static int constant246 = 4;
    public static int constant247;
    public static int constant248 = 62;
    public static int constant249 = 98;
    public static int constant250 = 79;
    public static int constant251 = 42;
    public static int constant252 = 3;
    public static int constant253 = 38;
    public static int constant254 = 37;
    public static int constant255 = 92;
    public static int constant256 = 69;
    /**
     * constant257 holds 108, the largest value in this block. Any array indexed by one of these
     * values needs at least 109 elements for every value to be a valid index.
     */
    public static int constant257 = 108;
    public static int constant258 = 67;
    public static int constant259 = 24;
    public static int constant260 = 10;
    public static int constant261 = 36;
    public static int constant262 = 55;
    public static int constant263 = 78;
    public static int constant264 = 9;
    public static int constant265 = 3;
    public static int constant266 = 103;
    public static int constant267 = 16;
    public static int constant268 = 19;
    public static int constant269 = 8;
    public static int constant270;
    public static int constant271 = 107;
    public static int constant272 = 1;
    public static int constant273 = 68;
    public static int constant274 = 4;
    public static int constant275 = 65;
    public static int constant276 = 81;
    /**
     * constant277 and constant278 are consecutive default-zero fields, so both read 0 until
     * assigned.
     */
    public static int constant277;
    public static int constant278;
    public static int constant279 = 30;
    public static int constant280 = 97;
    public static int constant281 = 1;
    public static int constant282 = 12;
    public static int constant283 = 19;
    public static int constant284 = 14;
    public static int constant285 = 6;
    public static int constant286 = 47;
    public static int constant287 = 62;
    public static int constant288 = 74;
    public static int constant289 = 16;
    public static int constant290 = 60;
    public static int constant291 = 3;
    public static int constant292 = 1;
    public static int constant293 = 82;
    public static int constant294;
    public static int constant295 = 70;
    public static int constant296 = 25;
    public static int constant297 = 15;
    public static int constant298 = 53;
    public static int constant299 = 9;
    public static int constant300 = 1;
    public static int constant301 = 4;
    public static int constant302 = 7;
    public static int constant303 = 20;
    public static int constant304 = 23;
    public static int constant305 = 3;
    public static int constant306 = 11;
    public static int constant307 = 5;
    public static int constant308 = 16;
    public static int constant309 = 8;
    public static int constant310 = 8;
    public static int constant311 = 55;
    public static int constant312;
    public static int constant313 = 3;
    public static int constant314 = 23;
    public static int constant315 = 5;
    public static int constant316 = 82;
    public static int constant317 = 76;
    public static int constant318 = 5;
    public static int constant319 = 8;
    public static int constant320 = 1;
    public static int constant321 = 21;
    public static int constant322 = 4;
    public static int constant323 = 22;
    public static int constant324 = 91;
    public static int constant325 = 33;
    /**
     * constant326 and constant327 are the last two default-zero fields in the block. Everything
     * after them, up to constant334, has an explicit value.
     */
    public static int constant326;
    public static int constant327;
    public static int constant328 = 27;
    public static int constant329 = 22;
    public static int constant330 = 71;
    public static int constant331 = 3;
    public static int constant332 = 2;
    public static int constant333 = 42;
    /**
     * constant334, the final constant, is 13, the same value held by constant197 and constant200.
     */
    public static int constant334 = 13;
    /**
     * From here on each field refers to an int array whose entries ascend; every array below was
     * checked and none is out of order. That ordering lets java.util.Arrays.binarySearch find an
     * entry, and an out-of-order insertion would make such a search miss. Neither the field nor
     * the array contents are final, so a write to one element, or a reassignment of the field, is
     * seen by every reader of the class.
     */
    public static int[] mainStyleableIds = {2130903098, 2130903105, 2130903106, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903280, 2130903296, 2130903297, 2130903321, 2130903407, 2130903413, 2130903419, 2130903420, 2130903423, 2130903433, 2130903447, 2130903554, 2130903610, 2130903653, 2130903660, 2130903661, 2130903735, 2130903738, 2130903825, 2130903835};
    /**
     * This one-element array holds 16842931, the same value that opens idArray21. The two are
     * separate array objects, so changing one does not change the other.
     */
    public static int[] windowStyleableIds = {16842931};
    /**
     * This single value, 16843071, also appears inside textStyleableIds, buttonStyleableIds and
     * viewStyleableIds. It sits at a different position in each of them, so an index into one
     * array does not carry over to another.
     */
    public static int[] themeStyleableIds = {16843071};
    /**
     * This array's first two entries, 2130903098 and 2130903105, match the first two of
     * mainStyleableIds. After that the two arrays diverge: here 2130903204 comes third, whereas
     * mainStyleableIds continues with 2130903106. Index 2 therefore selects different values in
     * the two arrays.
     */
    public static int[] shortStyleableIds = {2130903098, 2130903105, 2130903204, 2130903407, 2130903738, 2130903835};
    public static int[] pairStyleableIds = {2130903340, 2130903434};
    public static int[] listStyleableIds = {16842994, 2130903152, 2130903153, 2130903543, 2130903544, 2130903607, 2130903699, 2130903701};
    /**
     * The contents are identical, element for element, to idArray38 further down. They are still
     * two distinct arrays: an edit to one leaves the other unchanged, and a == comparison between
     * the two fields is false even though java.util.Arrays.equals returns true.
     */
    public static int[] borderStyleableIds = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] marginStyleableIds = {16842960, 16843161};
    /**
     * This array's first entry, 16843161, is also the second entry of marginStyleableIds and the
     * only entry of idArray39. Each array owns its own copy of that value.
     */
    public static int[] paddingStyleableIds = {16843161, 16843849, 16843850, 16843851};
    public static int[] idArray01 = {16843033, 2130903714, 2130903823, 2130903824};
    public static int[] iconStyleableIds = {16843074, 2130903820, 2130903821, 2130903822};
    public static int[] idArray02 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] idArray03 = {16842804, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903305, 2130903306, 2130903307, 2130903308, 2130903310, 2130903311, 2130903312, 2130903313, 2130903363, 2130903385, 2130903393, 2130903468, 2130903537, 2130903778, 2130903806};
    /**
     * This is a very long array, and its entries come in runs of consecutive numbers (2130903040
     * through 2130903052, then a gap at 2130903053). Inserting one value shifts the index of every
     * later entry by one, so any stored index past the insertion point would then select a
     * different entry.
     */
    public static int[] idArray04 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903075, 2130903076, 2130903077, 2130903078, 2130903091, 2130903128, 2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903154, 2130903155, 2130903167, 2130903174, 2130903210, 2130903211, 2130903212, 2130903213, 2130903214, 2130903215, 2130903216, 2130903223, 2130903224, 2130903230, 2130903252, 2130903293, 2130903294, 2130903295, 2130903298, 2130903300, 2130903315, 2130903316, 2130903318, 2130903319, 2130903320, 2130903419, 2130903432, 2130903539, 2130903540, 2130903541, 2130903542, 2130903545, 2130903546, 2130903547, 2130903548, 2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903630, 2130903631, 2130903632, 2130903652, 2130903654, 2130903664, 2130903666, 2130903667, 2130903668, 2130903684, 2130903685, 2130903686, 2130903687, 2130903711, 2130903712, 2130903745, 2130903789, 2130903791, 2130903792, 2130903793, 2130903795, 2130903796, 2130903797, 2130903798, 2130903801, 2130903802, 2130903837, 2130903838, 2130903839, 2130903840, 2130903866, 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883, 2130903884};
    public static int[] idArray05 = {2130903079};
    public static int[] idArray06 = {16843173, 16843551, 2130903080};
    public static int[] idArray07 = {16843015, 2130903150, 2130903156, 2130903157};
    /**
     * textStyleableIds and viewStyleableIds share most entries, but they are not the same list.
     * viewStyleableIds adds 16843189, 16843190 and 2130903292 and omits the final 2130903867 found
     * here. As a result, the same index generally selects different values in the two arrays.
     */
    public static int[] textStyleableIds = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903083, 2130903113, 2130903114, 2130903115, 2130903166, 2130903235, 2130903304, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903601, 2130903602, 2130903638, 2130903646, 2130903854, 2130903856, 2130903867};
    /**
     * buttonStyleableIds runs 16842965 through 16842969 without a gap near its start and ends with
     * 2130903531. That last entry is absent from textStyleableIds, so the two arrays have
     * different lengths as well as different contents.
     */
    public static int[] buttonStyleableIds = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843840, 2130903113, 2130903114, 2130903115, 2130903166, 2130903232, 2130903235, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903470, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903531};
    public static int[] idArray08 = {2130903237, 2130903650};
    public static int[] viewStyleableIds = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903083, 2130903113, 2130903114, 2130903115, 2130903166, 2130903235, 2130903292, 2130903304, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903379, 2130903380, 2130903381, 2130903382, 2130903383, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903601, 2130903602, 2130903638, 2130903646, 2130903854, 2130903856};
    public static int[] idArray09 = {2130903090, 2130903274, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903281, 2130903282};
    public static int[] idArray10 = {2130903088, 2130903089, 2130903112, 2130903209, 2130903309, 2130903398, 2130903710, 2130903810};
    public static int[] idArray11 = {2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391};
    public static int[] idArray12 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903384, 2130903392, 2130903393, 2130903394, 2130903861};
    public static int[] idArray13 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] idArray14 = {16843173, 16844052};
    public static int[] idArray15 = {2130903082, 2130903144, 2130903251, 2130903271, 2130903622, 2130903676, 2130903677, 2130903678, 2130903869};
    public static int[] idArray16 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903273, 2130903396, 2130903601, 2130903603, 2130903854, 2130903856};
    /**
     * idArray17 and idArray19 agree up to 2130903856. After that, this array ends with 2130903871
     * through 2130903874, while idArray19 ends with 2130903870 through 2130903873. Their lengths
     * are equal, but their last four positions hold different values.
     */
    public static int[] idArray17 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903273, 2130903396, 2130903601, 2130903603, 2130903854, 2130903856, 2130903871, 2130903872, 2130903873, 2130903874};
    public static int[] idArray18 = {2130903273, 2130903304, 2130903396, 2130903463, 2130903603, 2130903638, 2130903641, 2130903642, 2130903643, 2130903644, 2130903704, 2130903854};
    public static int[] idArray19 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903273, 2130903396, 2130903601, 2130903603, 2130903854, 2130903856, 2130903870, 2130903871, 2130903872, 2130903873};
    public static int[] idArray20 = {2130903396, 2130903603, 2130903604, 2130903605, 2130903615, 2130903617, 2130903618, 2130903858, 2130903859, 2130903860};
    /**
     * Unlike textStyleableIds, this array skips 2130903509 between 2130903508 and 2130903510. It
     * also ends with 2130903581, 2130903585, 2130903589 and 2130903591, so a position taken from
     * the text array does not match here.
     */
    public static int[] dialogStyleableIds = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903113, 2130903114, 2130903115, 2130903166, 2130903235, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482, 2130903483, 2130903484, 2130903485, 2130903486, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903492, 2130903493, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903510, 2130903511, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526, 2130903527, 2130903528, 2130903581, 2130903585, 2130903589, 2130903591};
    public static int[] toolbarStyleableIds = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903297, 2130903299, 2130903587, 2130903695};
    public static int[] idArray21 = {16842931, 16842996, 16842997, 16843137};
    public static int[] idArray22 = {16843436, 16843437};
    public static int[] idArray23 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static int[] tabStyleableIds = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903081, 2130903238, 2130903429, 2130903430, 2130903614, 2130903694, 2130903842};
    public static int[] imageStyleableIds = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903658, 2130903733};
    public static int[] idArray24 = {2130903592, 2130903593, 2130903594, 2130903595, 2130903596, 2130903597};
    public static int[] idArray25 = {2130903083, 2130903304, 2130903600, 2130903602, 2130903638, 2130903854};
    public static int[] idArray26 = {2130903616, 2130903619};
    public static int[] idArray27 = {2130903086, 2130903272, 2130903470, 2130903598, 2130903601, 2130903697};
    public static int[] idArray28 = {2130903287, 2130903471};
    public static int[] idArray29 = {2130903775, 2130903776, 2130903777};
    public static int[] idArray30 = {2130903196, 2130903774};
    public static int[] idArray31 = {2130903301, 2130903302, 2130903303, 2130903536, 2130903577, 2130903584, 2130903606, 2130903612, 2130903620, 2130903843, 2130903844, 2130903845};
    public static int[] idArray32 = {16843126, 16843465, 2130903621};
    public static int[] idArray33 = {2130903722};
    public static int[] idArray34 = {16842972, 16843551, 2130903509, 2130903601, 2130903867};
    public static int[] idArray35 = {2130903623, 2130903629};
    public static int[] layoutStyleableIds = {16842970, 16843039, 16843296, 16843364, 2130903197, 2130903231, 2130903288, 2130903403, 2130903431, 2130903469, 2130903662, 2130903663, 2130903682, 2130903683, 2130903734, 2130903742, 2130903868};
    public static int[] idArray36 = {16842930, 16843126, 16843131, 16843362, 2130903653};
    public static int[] idArray37 = {16842960, 2130903236};
    /**
     * idArray38 duplicates borderStyleableIds entry for entry; see the note there about identity
     * versus equality.
     */
    public static int[] idArray38 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * idArray39 holds a single value, the same 16843161 that appears in marginStyleableIds and
     * paddingStyleableIds.
     */
    public static int[] idArray39 = {16843161};
    public static int[] idArray40 = {2130903289};
    public static int[] spinnerStyleableIds = {16843044, 16843045, 16843074, 2130903698, 2130903713, 2130903743, 2130903744, 2130903746, 2130903814, 2130903815, 2130903816, 2130903846, 2130903851, 2130903852};
    public static int[] idArray41 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903385, 2130903393, 2130903778, 2130903806};
    public static int[] searchStyleableIds = {16842927, 16843072, 2130903151, 2130903205, 2130903206, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903554, 2130903555, 2130903579, 2130903588, 2130903608, 2130903609, 2130903653, 2130903735, 2130903736, 2130903737, 2130903825, 2130903827, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834};
    public static int[] idArray42 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840};
    public static int[] idArray43 = {16842960, 2130903097, 2130903233, 2130903234, 2130903317, 2130903471, 2130903599, 2130903638, 2130903716, 2130903853, 2130903855};
    public static int[] idArray44 = {2130903236, 2130903670, 2130903671, 2130903672, 2130903673};
    public static int[] idArray45 = {16842752, 16842970, 2130903625, 2130903628, 2130903808};
    public static int[] idArray46 = {16842964, 2130903107, 2130903108};
    /**
     * idArray47 is the last array. Its three entries, 16842960, 16842994 and 16842995, ascend like
     * those of every array above.
     */
    public static int[] idArray47 = {16842960, 16842994, 16842995};
    /**
     * From here on each field copies a value out of the generated R class once, when this class is
     * initialized. A later assignment to one of these fields changes only this copy; R itself is
     * never written from here. These first seven take values from R.drawable; the rest take values
     * from R.id.
     */
    public static int example_idle = R.drawable.example_idle;
    public static int example_playing = R.drawable.example_playing;
    public static int record_idle = R.drawable.record_idle;
    public static int recording_active = R.drawable.recording_active;
    public static int result_idle = R.drawable.result_idle;
    public static int word_idle = R.drawable.word_idle;
    public static int word_playing = R.drawable.word_playing;
    /**
     * Some id fields drop a "resIds_" prefix that the R.id name carries: actionButton reads
     * R.id.resIds_actionButton, while choiceText reads R.id.choiceText unchanged. When tracing a
     * field back to its R.id entry, check both the prefixed and the plain name.
     */
    public static int actionButton = R.id.resIds_actionButton;
    public static int adImage = R.id.resIds_adImage;
    public static int adIndexText = R.id.resIds_adIndexText;
    public static int answerText = R.id.resIds_answerText;
    public static int bottomBar = R.id.resIds_bottomBar;
    public static int cancelButton = R.id.resIds_cancelButton;
    /**
     * choiceText is the first id field whose name matches its R.id name exactly. The unprefixed
     * and prefixed forms alternate through the rest of the list with no pattern.
     */
    public static int choiceText = R.id.choiceText;
    public static int confirmButton = R.id.resIds_confirmButton;
    public static int contentLayout = R.id.resIds_contentLayout;
    public static int detailIcon = R.id.detailIcon;
    public static int endLabel = R.id.endLabel;
    public static int endLayout = R.id.endLayout;
    public static int firstButton = R.id.resIds_firstButton;
    public static int firstFlowLayout = R.id.firstFlowLayout;
    public static int firstImage = R.id.resIds_firstImage;
    public static int firstLabel = R.id.firstLabel;
    public static int footerLayout = R.id.resIds_footerLayout;
    public static int footerText = R.id.resIds_footerText;
    public static int gridView = R.id.resIds_gridView;
    public static int header = R.id.resIds_header;
    /**
     * Names such as if_select, tv_score and word_en keep the underscores of their R.id names.
     * Renaming the Java field leaves R untouched, but renaming the R.id entry breaks this
     * initializer at compile time.
     */
    public static int if_select = R.id.if_select;
    public static int image1 = R.id.image1;
    public static int image2 = R.id.image2;
    public static int image3 = R.id.image3;
    public static int infoText = R.id.infoText;
    public static int keywordFlowLayout = R.id.keywordFlowLayout;
    public static int layout1 = R.id.layout1;
    public static int layout2 = R.id.layout2;
    public static int layout3 = R.id.layout3;
    public static int leftButton = R.id.leftButton;
    public static int leftLabel = R.id.leftLabel;
    public static int leftLayout = R.id.leftLayout;
    /**
     * listView maps to the prefixed R.id.resIds_listView. The neighbouring optionText maps to the
     * unprefixed R.id.optionText, so the prefix has to be checked field by field.
     */
    public static int listView = R.id.resIds_listView;
    public static int optionText = R.id.optionText;
    public static int pagerContentLayout = R.id.pagerContentLayout;
    public static int pagerTitleText = R.id.pagerTitleText;
    public static int phoneticText = R.id.resIds_phoneticText;
    public static int photoView = R.id.photoView;
    public static int primaryButton = R.id.resIds_primaryButton;
    public static int resultImage = R.id.resultImage;
    public static int rightButton = R.id.rightButton;
    public static int searchInput = R.id.searchInput;
    public static int secondaryButton = R.id.resIds_secondaryButton;
    /**
     * secondButton, secondFlowLayout and secondImage all read prefixed R.id names, while
     * secondLabel, two lines below, reads the plain R.id.secondLabel.
     */
    public static int secondButton = R.id.resIds_secondButton;
    public static int secondFlowLayout = R.id.resIds_secondFlowLayout;
    public static int secondImage = R.id.resIds_secondImage;
    public static int secondLabel = R.id.secondLabel;
    public static int selectIcon = R.id.selectIcon;
    public static int sentenceText = R.id.sentenceText;
    public static int statusText = R.id.resIds_statusText;
    public static int subtitleText = R.id.resIds_subtitleText;
    public static int tagFlowLayout = R.id.resIds_tagFlowLayout;
    public static int thirdButton = R.id.resIds_thirdButton;
    public static int titleLabel = R.id.titleLabel;
    public static int titleText = R.id.resIds_titleText;
    public static int toolbar = R.id.toolbar;
    /**
     * tv_score and tv_time read R.id names spelled exactly like the fields. A caller's reference
     * therefore matches the R.id name one to one.
     */
    public static int tv_score = R.id.tv_score;
    public static int tv_time = R.id.tv_time;
    public static int updateMessageText = R.id.updateMessageText;
    public static int updateProgressBar = R.id.updateProgressBar;
    public static int viewPager = R.id.resIds_viewPager;
    public static int word_en = R.id.word_en;
    public static int word_ph = R.id.word_ph;
    public static int word_zh = R.id.word_zh;
    public static int wordMeaningText = R.id.wordMeaningText;
    /**
     * wordText is the last field. Its R.id name is unprefixed, like most of the word-related ids
     * just above it.
     */
    public static int wordText = R.id.wordText;
}
