/*
 * Serves as a static lookup table with no behaviour: a reader takes one of the int arrays and one
 * of the int position fields and reads array[position] to reach a single id. Nothing in the class
 * ties a given position field to a given array, so that pairing exists only in the code that reads
 * them. Every member is public, static and non-final, so each read happens at run time, and any
 * caller may reassign a field or overwrite an array element, which every later reader then sees.
 * All values are set during class initialisation, and the only method is an empty constructor, so
 * no call order has to be kept.
 */
package app.res;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public abstract class ResourceIds {
    /**
     * Each position field is a zero-based index, so the 8 held here selects the ninth entry of
     * whichever array it is paired with. A value equal to or greater than that array's length
     * makes the read throw ArrayIndexOutOfBoundsException; the field alone cannot be checked
     * against a length.
     */
    public static int attr1 = 8;
    /**
     * Fields are ordered by their names as text, not by number, so attr10 follows attr1, attr100
     * follows attr10, and attr2 only appears after attr199. Look a field up by name rather than by
     * its place in the list.
     */
    public static int attr10 = 7;
    /**
     * A position of 57 is only in range for an array with at least 58 entries; for a shorter array
     * such as styleable1, which has 29, the read fails.
     */
    public static int attr100 = 57;
    public static int attr101 = 33;
    public static int attr102 = 15;
    public static int attr103 = 4;
    public static int attr104 = 7;
    public static int attr105 = 19;
    public static int attr106 = 3;
    /**
     * Many fields share a value; attr107, attr113 and attr121 all hold 1. An equal value does not
     * mean an equal attribute, because each position is read against its own array and selects
     * whatever id that array holds at index 1.
     */
    public static int attr107 = 1;
    public static int attr108 = 6;
    public static int attr109 = 3;
    public static int attr11 = 9;
    /**
     * A field with no initializer holds Java's default of 0, so it selects the first entry of its
     * array. For styleable1 that is 2130903098; for the empty styleable12 it is still out of
     * range.
     */
    public static int attr110;
    public static int attr111 = 6;
    public static int attr112 = 5;
    public static int attr113 = 1;
    public static int attr114 = 46;
    public static int attr115 = 7;
    public static int attr116 = 3;
    public static int attr117 = 8;
    public static int attr118 = 4;
    public static int attr119 = 2;
    public static int attr12 = 2;
    public static int attr120 = 9;
    public static int attr121 = 1;
    public static int attr122 = 20;
    public static int attr123 = 1;
    public static int attr124 = 2;
    public static int attr125 = 15;
    public static int attr126 = 11;
    public static int attr127;
    public static int attr128 = 3;
    public static int attr129 = 2;
    public static int attr13 = 10;
    public static int attr130 = 16;
    public static int attr131 = 8;
    public static int attr132 = 20;
    public static int attr133 = 18;
    public static int attr134 = 3;
    public static int attr135 = 21;
    public static int attr136 = 23;
    public static int attr137 = 23;
    public static int attr138 = 3;
    public static int attr139 = 11;
    public static int attr14 = 11;
    public static int attr140 = 14;
    public static int attr141;
    public static int attr142 = 9;
    public static int attr143 = 14;
    public static int attr144 = 1;
    public static int attr145;
    public static int attr146 = 56;
    public static int attr147 = 20;
    public static int attr148 = 6;
    public static int attr149 = 29;
    public static int attr15 = 11;
    public static int attr150 = 9;
    public static int attr151 = 13;
    public static int attr152;
    public static int attr153 = 26;
    public static int attr154 = 12;
    public static int attr155;
    public static int attr156 = 5;
    public static int attr157 = 5;
    public static int attr158 = 6;
    public static int attr159 = 20;
    public static int attr16 = 8;
    public static int attr160 = 12;
    public static int attr161 = 22;
    public static int attr162 = 2;
    public static int attr163 = 8;
    public static int attr164 = 4;
    public static int attr165 = 5;
    public static int attr166 = 14;
    public static int attr167 = 19;
    public static int attr168 = 10;
    public static int attr169 = 12;
    public static int attr17 = 8;
    public static int attr170 = 1;
    public static int attr171 = 4;
    public static int attr172 = 9;
    public static int attr173 = 11;
    public static int attr174 = 1;
    public static int attr175 = 23;
    public static int attr176 = 37;
    public static int attr177;
    public static int attr178 = 4;
    public static int attr179 = 12;
    public static int attr18 = 16;
    public static int attr180 = 4;
    public static int attr181 = 22;
    public static int attr182 = 1;
    public static int attr183 = 34;
    public static int attr184 = 15;
    public static int attr185 = 36;
    public static int attr186 = 39;
    public static int attr187 = 58;
    public static int attr188 = 5;
    public static int attr189 = 59;
    public static int attr19 = 1;
    public static int attr190 = 5;
    public static int attr191 = 21;
    public static int attr192 = 2;
    public static int attr193 = 5;
    public static int attr194 = 48;
    public static int attr195;
    public static int attr196 = 12;
    public static int attr197 = 27;
    public static int attr198 = 6;
    public static int attr199 = 4;
    public static int attr2 = 7;
    public static int attr20 = 4;
    public static int attr200 = 6;
    public static int attr201 = 17;
    public static int attr202;
    public static int attr203 = 6;
    public static int attr204;
    public static int attr205 = 8;
    public static int attr206 = 3;
    public static int attr207 = 38;
    public static int attr208 = 22;
    public static int attr209 = 8;
    public static int attr21 = 8;
    public static int attr210;
    public static int attr211 = 32;
    public static int attr212;
    public static int attr213 = 4;
    public static int attr214 = 10;
    public static int attr215 = 2;
    public static int attr216 = 16;
    public static int attr217 = 3;
    public static int attr218;
    public static int attr219 = 1;
    public static int attr22 = 13;
    public static int attr220 = 4;
    public static int attr221 = 9;
    public static int attr222 = 8;
    public static int attr223 = 2;
    public static int attr224 = 12;
    public static int attr225 = 5;
    public static int attr226 = 2;
    public static int attr227;
    public static int attr228;
    public static int attr229 = 14;
    public static int attr23 = 5;
    public static int attr230 = 3;
    public static int attr231 = 19;
    public static int attr232 = 3;
    public static int attr233 = 35;
    public static int attr234 = 2;
    public static int attr235 = 7;
    public static int attr236 = 11;
    public static int attr237 = 2;
    /**
     * The 61 held here needs an array of at least 62 entries. styleable88 has exactly 62, so 61 is
     * its last valid index; one more entry added before that position, or one removed, would shift
     * which id this value reaches.
     */
    public static int attr238 = 61;
    public static int attr239 = 7;
    public static int attr24 = 10;
    public static int attr240 = 6;
    public static int attr241 = 36;
    public static int attr242 = 1;
    public static int attr243 = 42;
    public static int attr244 = 5;
    public static int attr245 = 6;
    public static int attr246 = 25;
    public static int attr247 = 1;
    public static int attr248 = 1;
    public static int attr249 = 13;
    public static int attr25 = 13;
    public static int attr250 = 32;
    public static int attr251 = 5;
    public static int attr252 = 39;
    public static int attr253 = 38;
    public static int attr254 = 4;
    public static int attr255 = 2;
    public static int attr256 = 29;
    public static int attr257;
    public static int attr258 = 5;
    public static int attr259 = 4;
    public static int attr26 = 3;
    public static int attr260 = 5;
    public static int attr261 = 11;
    public static int attr262 = 8;
    public static int attr263 = 54;
    public static int attr264 = 6;
    public static int attr265 = 2;
    public static int attr266 = 9;
    public static int attr267;
    public static int attr268 = 30;
    public static int attr269 = 13;
    public static int attr27 = 6;
    public static int attr270 = 1;
    public static int attr271 = 1;
    public static int attr272 = 1;
    public static int attr273 = 2;
    public static int attr274 = 10;
    public static int attr275 = 6;
    public static int attr276 = 49;
    public static int attr277 = 9;
    public static int attr278 = 3;
    public static int attr279 = 9;
    public static int attr28 = 3;
    public static int attr280;
    public static int attr281 = 19;
    public static int attr282;
    public static int attr283 = 8;
    public static int attr284 = 4;
    public static int attr285 = 3;
    public static int attr286 = 3;
    public static int attr287 = 9;
    public static int attr288 = 6;
    public static int attr289 = 3;
    /**
     * attr29 is another uninitialised field and reads as 0. Assigning it later changes the result
     * for every reader from then on, since nothing here resets it.
     */
    public static int attr29;
    public static int attr290 = 18;
    public static int attr291 = 51;
    public static int attr292 = 16;
    public static int attr293 = 18;
    public static int attr294 = 6;
    public static int attr295 = 5;
    public static int attr296 = 1;
    public static int attr297 = 6;
    public static int attr298 = 2;
    public static int attr299 = 1;
    public static int attr3 = 13;
    public static int attr30 = 17;
    public static int attr300 = 3;
    public static int attr301;
    public static int attr302 = 11;
    public static int attr303 = 17;
    public static int attr304 = 5;
    public static int attr305 = 34;
    public static int attr306 = 55;
    public static int attr307 = 2;
    public static int attr308;
    public static int attr309;
    public static int attr31 = 3;
    public static int attr310 = 15;
    public static int attr311 = 14;
    public static int attr312 = 14;
    public static int attr313 = 31;
    public static int attr314 = 50;
    public static int attr315 = 43;
    public static int attr316 = 28;
    public static int attr317 = 11;
    public static int attr318 = 24;
    public static int attr319 = 6;
    public static int attr32 = 30;
    public static int attr320 = 13;
    public static int attr321;
    public static int attr322 = 18;
    public static int attr323 = 19;
    public static int attr324 = 1;
    public static int attr325 = 3;
    public static int attr326 = 7;
    public static int attr327 = 10;
    public static int attr328;
    public static int attr329 = 47;
    public static int attr33 = 1;
    public static int attr330 = 4;
    public static int attr331;
    public static int attr332 = 9;
    public static int attr333 = 4;
    public static int attr334 = 7;
    public static int attr335 = 18;
    public static int attr336 = 7;
    public static int attr337;
    public static int attr338;
    public static int attr339 = 8;
    public static int attr34 = 1;
    public static int attr340 = 45;
    public static int attr341 = 17;
    public static int attr342 = 4;
    public static int attr343 = 3;
    public static int attr344 = 2;
    public static int attr345 = 7;
    public static int attr346;
    public static int attr347 = 2;
    public static int attr348 = 4;
    public static int attr349 = 1;
    public static int attr35 = 8;
    public static int attr350 = 8;
    public static int attr351;
    public static int attr352;
    public static int attr353 = 10;
    public static int attr354 = 7;
    public static int attr355;
    public static int attr356;
    public static int attr357 = 20;
    public static int attr358 = 2;
    public static int attr359 = 44;
    public static int attr36 = 2;
    public static int attr360 = 2;
    public static int attr361 = 6;
    public static int attr362 = 9;
    public static int attr363 = 16;
    public static int attr364 = 5;
    public static int attr365 = 15;
    public static int attr366 = 14;
    public static int attr367 = 10;
    public static int attr368 = 12;
    public static int attr369 = 25;
    public static int attr37 = 1;
    public static int attr370 = 1;
    public static int attr371 = 8;
    public static int attr372 = 14;
    public static int attr373 = 2;
    public static int attr374;
    public static int attr375 = 7;
    public static int attr376 = 1;
    public static int attr377 = 21;
    public static int attr378 = 1;
    public static int attr379 = 4;
    public static int attr38 = 40;
    public static int attr380 = 3;
    public static int attr381 = 10;
    public static int attr382 = 24;
    public static int attr39 = 10;
    public static int attr4 = 11;
    public static int attr40 = 9;
    public static int attr41 = 1;
    public static int attr42 = 24;
    public static int attr43 = 12;
    public static int attr44 = 7;
    public static int attr45 = 15;
    public static int attr46 = 40;
    public static int attr47 = 60;
    public static int attr48 = 4;
    public static int attr49;
    public static int attr5 = 7;
    public static int attr50 = 5;
    public static int attr51 = 4;
    public static int attr52 = 1;
    public static int attr53 = 3;
    public static int attr54 = 9;
    public static int attr55 = 3;
    public static int attr56 = 41;
    public static int attr57 = 2;
    public static int attr58 = 2;
    public static int attr59 = 15;
    public static int attr6 = 1;
    public static int attr60 = 1;
    public static int attr61;
    public static int attr62 = 5;
    public static int attr63 = 4;
    public static int attr64 = 31;
    public static int attr65 = 27;
    public static int attr66 = 5;
    public static int attr67 = 26;
    public static int attr68 = 2;
    public static int attr69 = 5;
    /**
     * Like attr29, attr7 relies on the default 0, so it reads the first element of its paired
     * array.
     */
    public static int attr7;
    public static int attr70 = 6;
    public static int attr71;
    public static int attr72 = 6;
    public static int attr73 = 1;
    public static int attr74 = 7;
    public static int attr75 = 15;
    public static int attr76 = 1;
    public static int attr77 = 2;
    public static int attr78;
    public static int attr79 = 2;
    public static int attr8 = 3;
    public static int attr80;
    public static int attr81 = 2;
    public static int attr82 = 10;
    public static int attr83 = 7;
    public static int attr84 = 35;
    public static int attr85 = 12;
    public static int attr86 = 6;
    public static int attr87 = 1;
    public static int attr88 = 33;
    public static int attr89 = 16;
    public static int attr9 = 9;
    public static int attr90 = 10;
    public static int attr91 = 16;
    public static int attr92 = 2;
    public static int attr93 = 4;
    public static int attr94 = 16;
    public static int attr95 = 1;
    public static int attr96 = 7;
    public static int attr97 = 28;
    public static int attr98 = 1;
    /**
     * attr99 holds 17, which is in range for styleable33, styleable41 and styleable74, each of
     * which has 17 entries with a last index of 16. For an array of 16 or fewer entries the same
     * read throws.
     */
    public static int attr99 = 17;
    /**
     * Ids in each array rise strictly from left to right, with the smaller values first and no id
     * repeated within one array. The array has 29 entries, so positions 0 to 28 are valid. The
     * same id can sit at different positions in different arrays. For example, 2130903239 is at
     * index 3 here but at index 5 in styleable9, so a position is meaningful only for the array it
     * was made for.
     */
    public static int[] styleable1 = {2130903098, 2130903105, 2130903106, 2130903239, 2130903240,
            2130903241, 2130903242, 2130903243, 2130903244, 2130903280, 2130903296, 2130903297, 2130903321, 2130903407,
            2130903413, 2130903419, 2130903420, 2130903423, 2130903433, 2130903447, 2130903554, 2130903610, 2130903653,
            2130903660, 2130903661, 2130903735, 2130903738, 2130903825, 2130903835};
    /**
     * A one-entry array, so only position 0 is valid; any other value throws. Its single id also
     * starts styleable38 and styleable50, yet those are separate array objects.
     */
    public static int[] styleable10 = {16842931};
    public static int[] styleable11 = {16843071};
    /**
     * The array is empty, so its length is 0, a loop over it runs zero times, and indexing it with
     * any position, including the default 0, throws ArrayIndexOutOfBoundsException.
     */
    public static int[] styleable12 = new int[0];
    /**
     * Inserting an id into the middle of an array moves every later id up by one. Here, adding one
     * before 2130903407 would move it from index 3 to 4, so a position field that pointed at it
     * would then reach a different id.
     */
    public static int[] styleable13 = {2130903098, 2130903105, 2130903204, 2130903407, 2130903738,
            2130903835};
    public static int[] styleable14 = {2130903340, 2130903434};
    public static int[] styleable15 = {16842994, 2130903152, 2130903153, 2130903543, 2130903544, 2130903607,
            2130903699, 2130903701};
    /**
     * Same ids in the same order as styleable80, but the two are distinct array objects, so ==
     * between them is false while Arrays.equals is true, and writing an element of one leaves the
     * other unchanged.
     */
    public static int[] styleable16 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable17 = {16842960, 16843161};
    public static int[] styleable18 = {16843161, 16843849, 16843850, 16843851};
    public static int[] styleable19 = {16842964, 16843919, 16844096, 2130903321, 2130903341, 2130903534, 2130903535,
            2130903729};
    /**
     * Array fields follow the same text ordering as the position fields, so styleable2 comes after
     * styleable19 and styleable20 comes after it.
     */
    public static int[] styleable2 = {2130903723, 2130903724, 2130903726, 2130903727};
    public static int[] styleable20 = {2130903532, 2130903533};
    public static int[] styleable21 = {16843033, 2130903714, 2130903823, 2130903824};
    public static int[] styleable22 = {16843074, 2130903820, 2130903821, 2130903822};
    public static int[] styleable23 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static int[] styleable24 = {16842804, 2130903092, 2130903093, 2130903094, 2130903095, 2130903096, 2130903305,
            2130903306, 2130903307, 2130903308, 2130903310, 2130903311, 2130903312, 2130903313, 2130903363, 2130903385,
            2130903393, 2130903468, 2130903537, 2130903778, 2130903806};
    /**
     * With 125 entries this array accepts positions 0 to 124. The ids are not contiguous; for
     * example, 2130903052 is followed by 2130903054. An id's position therefore cannot be worked
     * out by subtracting the first id and must be found by searching, which the ascending order
     * allows to be done by binary search.
     */
    public static int[] styleable25 = {16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044,
            2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
            2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063,
            2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903074, 2130903075,
            2130903076, 2130903077, 2130903078, 2130903091, 2130903128, 2130903145, 2130903146, 2130903147, 2130903148,
            2130903149, 2130903154, 2130903155, 2130903167, 2130903174, 2130903210, 2130903211, 2130903212, 2130903213,
            2130903214, 2130903215, 2130903216, 2130903223, 2130903224, 2130903230, 2130903252, 2130903293, 2130903294,
            2130903295, 2130903298, 2130903300, 2130903315, 2130903316, 2130903318, 2130903319, 2130903320, 2130903419,
            2130903432, 2130903539, 2130903540, 2130903541, 2130903542, 2130903545, 2130903546, 2130903547, 2130903548,
            2130903549, 2130903550, 2130903551, 2130903552, 2130903553, 2130903630, 2130903631, 2130903632, 2130903652,
            2130903654, 2130903664, 2130903666, 2130903667, 2130903668, 2130903684, 2130903685, 2130903686, 2130903687,
            2130903711, 2130903712, 2130903745, 2130903789, 2130903791, 2130903792, 2130903793, 2130903795, 2130903796,
            2130903797, 2130903798, 2130903801, 2130903802, 2130903837, 2130903838, 2130903839, 2130903840, 2130903866,
            2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882, 2130903883,
            2130903884};
    public static int[] styleable26 = {2130903099, 2130903109, 2130903111, 2130903421, 2130903580, 2130903613,
            2130903865};
    /**
     * The last three ids here, at indices 8, 9 and 10, are the whole of styleable49, where they
     * sit at indices 0, 1 and 2. A position of 8 reaches 2130903624 in this array but is out of
     * range in styleable49.
     */
    public static int[] styleable27 = {2130903107, 2130903321, 2130903351, 2130903352, 2130903353,
            2130903354, 2130903355, 2130903414, 2130903624, 2130903626, 2130903627};
    public static int[] styleable28 = {2130903107, 2130903321, 2130903439, 2130903442, 2130903444, 2130903445,
            2130903448, 2130903460, 2130903461, 2130903462, 2130903467, 2130903588};
    public static int[] styleable29 = {16843840, 2130903107, 2130903118, 2130903119, 2130903120,
            2130903121, 2130903122, 2130903124, 2130903125, 2130903126, 2130903399, 2130903689, 2130903692};
    public static int[] styleable3 = {2130903079};
    public static int[] styleable30 = {16843071, 16843072, 2130903158, 2130903159, 2130903160, 2130903162, 2130903163,
            2130903164, 2130903245, 2130903246, 2130903247, 2130903248, 2130903249};
    public static int[] styleable31 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903170, 2130903171,
            2130903172, 2130903173, 2130903175, 2130903176, 2130903177, 2130903179, 2130903180, 2130903181, 2130903182,
            2130903183, 2130903184, 2130903185, 2130903190, 2130903191, 2130903192, 2130903194, 2130903197, 2130903198,
            2130903199, 2130903200, 2130903201, 2130903202, 2130903203, 2130903332, 2130903412, 2130903424, 2130903428,
            2130903675, 2130903689, 2130903692, 2130903696, 2130903803, 2130903807};
    /**
     * Seven entries, positions 0 to 6. Its ids 2130903688 and 2130903703 reappear as the second
     * and third entries of styleable56, again at different indices.
     */
    public static int[] styleable32 = {2130903169, 2130903186, 2130903187, 2130903188, 2130903688,
            2130903702, 2130903703};
    public static int[] styleable33 = {2130903207, 2130903208, 2130903250, 2130903342, 2130903343, 2130903344,
            2130903345, 2130903346, 2130903347, 2130903348, 2130903583, 2130903679, 2130903681, 2130903730, 2130903825,
            2130903826, 2130903836};
    public static int[] styleable34 = {2130903476, 2130903477};
    public static int[] styleable35 = {16843173, 16843551, 2130903080};
    public static int[] styleable36 = {16843015, 2130903150, 2130903156, 2130903157};
    public static int[] styleable37 = {2130903464, 2130903728};
    public static int[] styleable38 = {16842931, 2130903473, 2130903474, 2130903475, 2130903520, 2130903529, 2130903530};
    public static int[] styleable39 = {2130903088, 2130903089, 2130903112, 2130903209, 2130903309, 2130903398, 2130903710,
            2130903810};
    /**
     * Five entries. The id 2130903321 at index 0 here is also at index 3 in styleable1 and at
     * index 1 in styleable27, which again shows that ids are shared while positions are not.
     */
    public static int[] styleable4 = {2130903321, 2130903349, 2130903412, 2130903696, 2130903700};
    public static int[] styleable40 = {2130903116, 2130903117};
    public static int[] styleable41 = {16842766, 2130903107, 2130903108, 2130903127, 2130903321, 2130903332, 2130903356,
            2130903357, 2130903412, 2130903422, 2130903582, 2130903659, 2130903675, 2130903689, 2130903692, 2130903696,
            2130903862};
    public static int[] styleable42 = {2130903116};
    public static int[] styleable43 = {2130903456, 2130903538};
    public static int[] styleable44 = {2130903386, 2130903387, 2130903388, 2130903389, 2130903390, 2130903391};
    public static int[] styleable45 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903384, 2130903392, 2130903393,
            2130903394, 2130903861};
    public static int[] styleable46 = {16843017, 16843264, 2130903395};
    public static int[] styleable47 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275,
            16844048, 16844049, 16844050, 16844051};
    public static int[] styleable48 = {16843173, 16844052};
    /**
     * See styleable27 for how these three ids line up there at a different offset.
     */
    public static int[] styleable49 = {2130903624, 2130903626, 2130903627};
    public static int[] styleable5 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130903297, 2130903299,
            2130903587, 2130903695};
    public static int[] styleable50 = {16842931, 16842996, 16842997, 16843137};
    public static int[] styleable51 = {16843436, 16843437};
    public static int[] styleable52 = {2130903100, 2130903101, 2130903102, 2130903103};
    public static int[] styleable53 = {2130903557, 2130903558, 2130903559, 2130903560, 2130903561};
    public static int[] styleable54 = {16843296};
    public static int[] styleable55 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903107, 2130903108,
            2130903259, 2130903321, 2130903423, 2130903425, 2130903426, 2130903427, 2130903429, 2130903430, 2130903675,
            2130903689, 2130903692, 2130903731, 2130903732};
    public static int[] styleable56 = {2130903168, 2130903688, 2130903703};
    public static int[] styleable57 = {16843277, 2130903283, 2130903284, 2130903285, 2130903286, 2130903665, 2130903885,
            2130903886, 2130903887};
    public static int[] styleable58 = {16843191, 16843192, 16843193, 16843194, 2130903440, 2130903449, 2130903450,
            2130903457, 2130903458, 2130903462};
    public static int[] styleable59 = {16843237, 2130903161, 2130903170, 2130903172, 2130903675, 2130903689, 2130903692,
            2130903725, 2130903731, 2130903732};
    /**
     * Holds the same two ids as styleable60 in the same order, as separate objects. A change to
     * either must be made to both if the two are meant to stay alike.
     */
    public static int[] styleable6 = {2130903156, 2130903863};
    public static int[] styleable60 = {2130903156, 2130903863};
    /**
     * Index 0 reads 2130903689 and index 1 reads 2130903692. In styleable29 the same two ids are
     * at indices 11 and 12, and in styleable76 at 0 and 1, so a position for one array cannot be
     * reused on another without checking.
     */
    public static int[] styleable61 = {2130903689, 2130903692};
    public static int[] styleable62 = {16844159, 2130903537};
    public static int[] styleable63 = {16842804, 16844159, 2130903537};
    public static int[] styleable64 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Twenty-three entries, positions 0 to 22. The ids are sorted as a whole, so a later id with a
     * smaller value than 2130903842 could not just be appended at the end without breaking the
     * ascending order.
     */
    public static int[] styleable65 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233,
            16843234, 16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903073, 2130903081,
            2130903238, 2130903429, 2130903430, 2130903614, 2130903694, 2130903842};
    public static int[] styleable66 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903658,
            2130903733};
    public static int[] styleable67 = {16842964, 16842973, 16843039, 2130903321, 2130903406, 2130903439,
            2130903441, 2130903443, 2130903444, 2130903445, 2130903446, 2130903449, 2130903450, 2130903451, 2130903452,
            2130903453, 2130903454, 2130903455, 2130903459, 2130903462, 2130903588};
    public static int[] styleable68 = {16843126, 16843465, 2130903621};
    public static int[] styleable69 = {2130903722};
    public static int[] styleable7 = {2130903864};
    public static int[] styleable70 = {2130903623, 2130903629};
    public static int[] styleable71 = {16842948, 16842987, 16842993, 2130903358, 2130903359, 2130903360, 2130903361,
            2130903362, 2130903472, 2130903674, 2130903709, 2130903715};
    public static int[] styleable72 = {2130903435};
    public static int[] styleable73 = {2130903123};
    /**
     * Seventeen entries; positions 0 to 16 are valid, which is the exact range that a position of
     * 16 (held by attr18, attr89 and others) reaches at its last element.
     */
    public static int[] styleable74 = {16842970, 16843039, 16843296, 16843364, 2130903197, 2130903231, 2130903288,
            2130903403, 2130903431, 2130903469, 2130903662, 2130903663, 2130903682, 2130903683, 2130903734, 2130903742,
            2130903868};
    public static int[] styleable75 = {2130903254, 2130903255, 2130903256, 2130903257, 2130903258, 2130903260, 2130903261,
            2130903262, 2130903263, 2130903264};
    public static int[] styleable76 = {2130903689, 2130903692, 2130903731, 2130903732};
    public static int[] styleable77 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130903404, 2130903405, 2130903465,
            2130903466, 2130903811, 2130903812, 2130903813, 2130903817, 2130903818, 2130903819, 2130903847, 2130903848,
            2130903849, 2130903850};
    public static int[] styleable78 = {2130903706, 2130903707, 2130903708};
    public static int[] styleable79 = {16843039, 2130903072, 2130903084, 2130903104, 2130903107, 2130903108, 2130903321,
            2130903578};
    public static int[] styleable8 = {16842930, 16843126, 16843131, 16843362, 2130903653};
    /**
     * Same contents as styleable16; see that array for how the two copies relate.
     */
    public static int[] styleable80 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static int[] styleable81 = {16843161};
    public static int[] styleable82 = {16843044, 16843045, 16843074, 2130903698, 2130903713, 2130903743, 2130903744,
            2130903746, 2130903814, 2130903815, 2130903816, 2130903846, 2130903851, 2130903852};
    /**
     * A single entry, so only position 0 is valid. The same id is the second entry of styleable6
     * and styleable60, at index 1.
     */
    public static int[] styleable83 = {2130903863};
    public static int[] styleable84 = {16842754, 16842994, 16843087};
    public static int[] styleable85 = {2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
            2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762,
            2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903770, 2130903771, 2130903772};
    public static int[] styleable86 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130903385, 2130903393, 2130903778, 2130903806};
    public static int[] styleable87 = {2130903804};
    /**
     * Counting the runs gives 62 entries: 3 small ids, then 11, 6, 6, 7, 4, 4, 5, 3, 3, 2, 5 and 3
     * larger ones. Valid positions are 0 to 61, with 2130903741 at index 61.
     */
    public static int[] styleable88 = {16842766, 16842906, 16843088, 2130903133, 2130903134, 2130903135, 2130903136,
            2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903265, 2130903266,
            2130903267, 2130903268, 2130903269, 2130903270, 2130903324, 2130903325, 2130903326, 2130903327, 2130903328,
            2130903329, 2130903333, 2130903334, 2130903335, 2130903336, 2130903337, 2130903338, 2130903339, 2130903408,
            2130903409, 2130903410, 2130903411, 2130903415, 2130903416, 2130903417, 2130903418, 2130903633, 2130903634,
            2130903635, 2130903636, 2130903637, 2130903647, 2130903648, 2130903649, 2130903655, 2130903656, 2130903657,
            2130903689, 2130903692, 2130903717, 2130903718, 2130903719, 2130903720, 2130903721, 2130903739, 2130903740,
            2130903741};
    public static int[] styleable89 = {16842804, 2130903330, 2130903331};
    /**
     * Thirty entries, positions 0 to 29. It shares several ids with styleable1, among them
     * 2130903239 to 2130903244 and 2130903825, but every shared id sits two places later here
     * because of the two smaller ids at the front.
     */
    public static int[] styleable9 = {16842927, 16843072, 2130903151, 2130903205, 2130903206, 2130903239, 2130903240,
            2130903241, 2130903242, 2130903243, 2130903244, 2130903554, 2130903555, 2130903579, 2130903588, 2130903608,
            2130903609, 2130903653, 2130903735, 2130903736, 2130903737, 2130903825, 2130903827, 2130903828, 2130903829,
            2130903830, 2130903831, 2130903832, 2130903833, 2130903834};
    public static int[] styleable90 = {16842804, 16842965, 16842998, 16843071, 16843072, 16843087,
            2130903107};
    public static int[] styleable91 = {16842752, 16842970, 2130903625, 2130903628, 2130903808};
    public static int[] styleable92 = {16842964, 2130903107, 2130903108};
    public static int[] styleable93 = {16842948};
    /**
     * The final array has three entries, so positions 0 to 2 are valid. A position of 3, as held
     * by attr8, attr26 and others, would be out of range if read against it.
     */
    public static int[] styleable94 = {16842960, 16842994, 16842995};

    /**
     * The class is abstract, so `new ResourceIds()` does not compile; this constructor runs only
     * as the super call of a subclass. Every member is static, so it is read through the class
     * name with no instance needed.
     */
    public ResourceIds() {
    }
}
