package resources;

/** Resource identifier values referenced by the app. */
public abstract class ResourceIds {
    /**
     * Each field name is "resId" followed by the decimal digits of the value it holds, so
     * resId2131230970 holds 2131230970. Keep that rule when adding or editing an entry, because
     * code that picks a field by name expects that number back. The fields are not final, so Java
     * does not treat them as compile-time constants. Each use reads the field when it runs instead
     * of copying the number into the caller. These fields also cannot serve as switch case labels,
     * which need constant expressions. A new value assigned to any field here at run time is what
     * every later reader of that field sees. The entries are in no particular order, so a new one
     * can go anywhere in the list.
     */
    public static int resId2131230970 = 2131230970;
    /**
     * All shown values are positive and far below Integer.MAX_VALUE (2147483647). They survive
     * storage in an int, and a long widened from one, with no sign change or overflow.
     */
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
     * This is the largest value in the table, 2131231369. The smallest is 2131230788, 581 lower,
     * so every entry lies within that span of 582 consecutive numbers. Not every number in the
     * span has a field.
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
     * This is the smallest value in the table, 2131230788. Any range check that compares these
     * fields against a lower bound should stay at or below this number, or this entry fails the
     * check.
     */
    public static int resId2131230788 = 2131230788;
    public static int resId2131231313 = 2131231313;
    public static int resId2131231048 = 2131231048;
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
    public static int resId2131231005 = 2131231005;
    /**
     * This is the last entry. The class is abstract and declares nothing else, so it is never
     * instantiated directly. Its fields are read through the class name, which needs no instance.
     */
    public static int resId2131231146 = 2131231146;
}
