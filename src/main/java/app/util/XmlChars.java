/*
 * Classifies chars for name parsing by explicit range tests and by two bit tables. The static
 * block fills letterBits from inclusive code ranges and single codes, then copies it into nameBits
 * and adds more there, so every letterBits bit is also a nameBits bit. For chars up to 0x312C,
 * isBaseChar reads letterBits and isIdeographic reads nameBits; above that both use fixed ranges.
 * isNameStart and isNamePart use only comparisons. setBit and setRange address word code >> 5, bit
 * code & 31, and only ever set bits.
 */
package app.util;

public final class XmlChars {
    // Bit sets over U+0000..U+312C, one bit per character.
    public static final int[] letterBits;
    /**
     * Holds every letterBits bit plus each code the static block adds after the copy.
     */
    public static final int[] nameBits;

    static {
        // 394 words hold 394 × 32 = 12608 bits, codes 0 through 12607. The largest code set below
        // is 12588, whose word 12588 >> 5 = 393 is the last.
        letterBits = new int[394];
        // Both ends fall in word 6 (192 >> 5 = 6, 214 >> 5 = 6), so bits 0 through 22 of that word
        // are set.
        setRange(letterBits, 192, 214);
        setRange(letterBits, 216, 246);
        setRange(letterBits, 248, 255);
        // 256 to 305 spans words 8 and 9: word 8 gets bits 0 through 31 and word 9 bits 0 through
        // 17, with no whole words between them.
        setRange(letterBits, 256, 305);
        setRange(letterBits, 308, 318);
        setRange(letterBits, 321, 328);
        setRange(letterBits, 330, 382);
        setRange(letterBits, 384, 451);
        setRange(letterBits, 461, 496);
        setRange(letterBits, 500, 501);
        setRange(letterBits, 506, 535);
        setRange(letterBits, 592, 680);
        setRange(letterBits, 699, 705);
        // Single codes use setBit: 902 sets bit 6 of word 28, since 28 × 32 = 896.
        setBit(letterBits, 902);
        setRange(letterBits, 904, 906);
        setBit(letterBits, 908);
        setRange(letterBits, 910, 929);
        setRange(letterBits, 931, 974);
        setRange(letterBits, 976, 982);
        setBit(letterBits, 986);
        setBit(letterBits, 988);
        setBit(letterBits, 990);
        setBit(letterBits, 992);
        setRange(letterBits, 994, 1011);
        setRange(letterBits, 1025, 1036);
        setRange(letterBits, 1038, 1103);
        setRange(letterBits, 1105, 1116);
        setRange(letterBits, 1118, 1153);
        setRange(letterBits, 1168, 1220);
        setRange(letterBits, 1223, 1224);
        setRange(letterBits, 1227, 1228);
        setRange(letterBits, 1232, 1259);
        setRange(letterBits, 1262, 1269);
        setRange(letterBits, 1272, 1273);
        setRange(letterBits, 1329, 1366);
        setBit(letterBits, 1369);
        setRange(letterBits, 1377, 1414);
        setRange(letterBits, 1488, 1514);
        setRange(letterBits, 1520, 1522);
        setRange(letterBits, 1569, 1594);
        setRange(letterBits, 1601, 1610);
        setRange(letterBits, 1649, 1719);
        setRange(letterBits, 1722, 1726);
        setRange(letterBits, 1728, 1742);
        setRange(letterBits, 1744, 1747);
        setBit(letterBits, 1749);
        setRange(letterBits, 1765, 1766);
        setRange(letterBits, 2309, 2361);
        setBit(letterBits, 2365);
        setRange(letterBits, 2392, 2401);
        setRange(letterBits, 2437, 2444);
        setRange(letterBits, 2447, 2448);
        setRange(letterBits, 2451, 2472);
        setRange(letterBits, 2474, 2480);
        setBit(letterBits, 2482);
        setRange(letterBits, 2486, 2489);
        setBit(letterBits, 2524);
        setBit(letterBits, 2525);
        setRange(letterBits, 2527, 2529);
        setBit(letterBits, 2544);
        setBit(letterBits, 2545);
        setRange(letterBits, 2565, 2570);
        setBit(letterBits, 2575);
        setBit(letterBits, 2576);
        setRange(letterBits, 2579, 2600);
        setRange(letterBits, 2602, 2608);
        setBit(letterBits, 2610);
        setBit(letterBits, 2611);
        setBit(letterBits, 2613);
        setBit(letterBits, 2614);
        setBit(letterBits, 2616);
        setBit(letterBits, 2617);
        setRange(letterBits, 2649, 2652);
        setBit(letterBits, 2654);
        setRange(letterBits, 2674, 2676);
        setRange(letterBits, 2693, 2699);
        setBit(letterBits, 2701);
        setRange(letterBits, 2703, 2705);
        setRange(letterBits, 2707, 2728);
        setRange(letterBits, 2730, 2736);
        setRange(letterBits, 2738, 2739);
        setRange(letterBits, 2741, 2745);
        setBit(letterBits, 2749);
        setBit(letterBits, 2784);
        setRange(letterBits, 2821, 2828);
        setBit(letterBits, 2831);
        setBit(letterBits, 2832);
        setRange(letterBits, 2835, 2856);
        setRange(letterBits, 2858, 2864);
        setBit(letterBits, 2866);
        setBit(letterBits, 2867);
        setRange(letterBits, 2870, 2873);
        setBit(letterBits, 2877);
        setBit(letterBits, 2908);
        setBit(letterBits, 2909);
        setRange(letterBits, 2911, 2913);
        setRange(letterBits, 2949, 2954);
        setRange(letterBits, 2958, 2960);
        setRange(letterBits, 2962, 2965);
        setRange(letterBits, 2969, 2970);
        setBit(letterBits, 2972);
        setBit(letterBits, 2974);
        setBit(letterBits, 2975);
        setBit(letterBits, 2979);
        setBit(letterBits, 2980);
        setRange(letterBits, 2984, 2986);
        setRange(letterBits, 2990, 2997);
        setRange(letterBits, 2999, 3001);
        setRange(letterBits, 3077, 3084);
        setRange(letterBits, 3086, 3088);
        setRange(letterBits, 3090, 3112);
        setRange(letterBits, 3114, 3123);
        setRange(letterBits, 3125, 3129);
        setBit(letterBits, 3168);
        setBit(letterBits, 3169);
        setRange(letterBits, 3205, 3212);
        setRange(letterBits, 3214, 3216);
        setRange(letterBits, 3218, 3240);
        setRange(letterBits, 3242, 3251);
        setRange(letterBits, 3253, 3257);
        setBit(letterBits, 3294);
        setBit(letterBits, 3296);
        setBit(letterBits, 3297);
        setRange(letterBits, 3333, 3340);
        setRange(letterBits, 3342, 3344);
        setRange(letterBits, 3346, 3368);
        setRange(letterBits, 3370, 3385);
        setBit(letterBits, 3424);
        setBit(letterBits, 3425);
        setRange(letterBits, 3585, 3630);
        setBit(letterBits, 3632);
        setBit(letterBits, 3634);
        setBit(letterBits, 3635);
        setRange(letterBits, 3648, 3653);
        setBit(letterBits, 3713);
        setBit(letterBits, 3714);
        setBit(letterBits, 3716);
        setBit(letterBits, 3719);
        setBit(letterBits, 3720);
        setBit(letterBits, 3722);
        setBit(letterBits, 3725);
        setRange(letterBits, 3732, 3735);
        setRange(letterBits, 3737, 3743);
        setRange(letterBits, 3745, 3747);
        setBit(letterBits, 3749);
        setBit(letterBits, 3751);
        setBit(letterBits, 3754);
        setBit(letterBits, 3755);
        setBit(letterBits, 3757);
        setBit(letterBits, 3758);
        setBit(letterBits, 3760);
        setBit(letterBits, 3762);
        setBit(letterBits, 3763);
        setBit(letterBits, 3773);
        setRange(letterBits, 3776, 3780);
        setRange(letterBits, 3904, 3911);
        setRange(letterBits, 3913, 3945);
        setRange(letterBits, 4256, 4293);
        setRange(letterBits, 4304, 4342);
        setBit(letterBits, 4352);
        setRange(letterBits, 4354, 4355);
        setRange(letterBits, 4357, 4359);
        setBit(letterBits, 4361);
        setRange(letterBits, 4363, 4364);
        setRange(letterBits, 4366, 4370);
        setBit(letterBits, 4412);
        setBit(letterBits, 4414);
        setBit(letterBits, 4416);
        setBit(letterBits, 4428);
        setBit(letterBits, 4430);
        setBit(letterBits, 4432);
        setRange(letterBits, 4436, 4437);
        setBit(letterBits, 4441);
        setRange(letterBits, 4447, 4449);
        setBit(letterBits, 4451);
        setBit(letterBits, 4453);
        setBit(letterBits, 4455);
        setBit(letterBits, 4457);
        setRange(letterBits, 4461, 4462);
        setRange(letterBits, 4466, 4467);
        setBit(letterBits, 4469);
        setBit(letterBits, 4510);
        setBit(letterBits, 4520);
        setBit(letterBits, 4523);
        setRange(letterBits, 4526, 4527);
        setRange(letterBits, 4535, 4536);
        setBit(letterBits, 4538);
        setRange(letterBits, 4540, 4546);
        setBit(letterBits, 4587);
        setBit(letterBits, 4592);
        setBit(letterBits, 4601);
        // A wide range: word 240 is filled from bit 0 (7680 = 240 × 32), words 241 through 243 are
        // set to -1 whole, and word 244 is filled up to bit 27 (7835 − 7808).
        setRange(letterBits, 7680, 7835);
        setRange(letterBits, 7840, 7929);
        setRange(letterBits, 7936, 7957);
        setRange(letterBits, 7960, 7965);
        setRange(letterBits, 7968, 8005);
        setRange(letterBits, 8008, 8013);
        setRange(letterBits, 8016, 8023);
        setBit(letterBits, 8025);
        setBit(letterBits, 8027);
        setBit(letterBits, 8029);
        setRange(letterBits, 8031, 8061);
        setRange(letterBits, 8064, 8116);
        setRange(letterBits, 8118, 8124);
        setBit(letterBits, 8126);
        setRange(letterBits, 8130, 8132);
        setRange(letterBits, 8134, 8140);
        setRange(letterBits, 8144, 8147);
        setRange(letterBits, 8150, 8155);
        setRange(letterBits, 8160, 8172);
        setRange(letterBits, 8178, 8180);
        setRange(letterBits, 8182, 8188);
        setBit(letterBits, 8486);
        setRange(letterBits, 8490, 8491);
        setBit(letterBits, 8494);
        setRange(letterBits, 8576, 8578);
        setRange(letterBits, 12353, 12436);
        setRange(letterBits, 12449, 12538);
        setRange(letterBits, 12549, 12588);
        // Calls only OR bits in, so setting 12295 after higher codes gives the same table as
        // setting it earlier.
        setBit(letterBits, 12295);
        setRange(letterBits, 12321, 12329);
        // The copy is taken after every letterBits write, so nameBits starts with all of them.
        // arraycopy fills a separate array, so the nameBits writes below leave letterBits
        // unchanged.
        nameBits = new int[letterBits.length];
        System.arraycopy(letterBits, 0, nameBits, 0, letterBits.length);
        setRange(nameBits, 768, 837);
        setRange(nameBits, 864, 865);
        setRange(nameBits, 1155, 1158);
        setRange(nameBits, 1425, 1441);
        setRange(nameBits, 1443, 1465);
        setRange(nameBits, 1467, 1469);
        setBit(nameBits, 1471);
        setRange(nameBits, 1473, 1474);
        setBit(nameBits, 1476);
        setRange(nameBits, 1611, 1618);
        setBit(nameBits, 1648);
        setRange(nameBits, 1750, 1756);
        // Adjacent ranges such as 1750 to 1756 and 1757 to 1759 just set consecutive bits;
        // adjacency or overlap does no harm because bits are only ORed in.
        setRange(nameBits, 1757, 1759);
        setRange(nameBits, 1760, 1764);
        setRange(nameBits, 1767, 1768);
        setRange(nameBits, 1770, 1773);
        setRange(nameBits, 2305, 2307);
        setBit(nameBits, 2364);
        setRange(nameBits, 2366, 2380);
        setBit(nameBits, 2381);
        setRange(nameBits, 2385, 2388);
        setBit(nameBits, 2402);
        setBit(nameBits, 2403);
        setRange(nameBits, 2433, 2435);
        setBit(nameBits, 2492);
        setBit(nameBits, 2494);
        setBit(nameBits, 2495);
        setRange(nameBits, 2496, 2500);
        setBit(nameBits, 2503);
        setBit(nameBits, 2504);
        setRange(nameBits, 2507, 2509);
        setBit(nameBits, 2519);
        setBit(nameBits, 2530);
        setBit(nameBits, 2531);
        setBit(nameBits, 2562);
        setBit(nameBits, 2620);
        setBit(nameBits, 2622);
        setBit(nameBits, 2623);
        setRange(nameBits, 2624, 2626);
        setBit(nameBits, 2631);
        setBit(nameBits, 2632);
        setRange(nameBits, 2635, 2637);
        setBit(nameBits, 2672);
        setBit(nameBits, 2673);
        setRange(nameBits, 2689, 2691);
        setBit(nameBits, 2748);
        setRange(nameBits, 2750, 2757);
        setRange(nameBits, 2759, 2761);
        setRange(nameBits, 2763, 2765);
        setRange(nameBits, 2817, 2819);
        setBit(nameBits, 2876);
        setRange(nameBits, 2878, 2883);
        setBit(nameBits, 2887);
        setBit(nameBits, 2888);
        setRange(nameBits, 2891, 2893);
        setBit(nameBits, 2902);
        setBit(nameBits, 2903);
        setBit(nameBits, 2946);
        setBit(nameBits, 2947);
        setRange(nameBits, 3006, 3010);
        setRange(nameBits, 3014, 3016);
        setRange(nameBits, 3018, 3021);
        setBit(nameBits, 3031);
        setRange(nameBits, 3073, 3075);
        setRange(nameBits, 3134, 3140);
        setRange(nameBits, 3142, 3144);
        setRange(nameBits, 3146, 3149);
        setRange(nameBits, 3157, 3158);
        setRange(nameBits, 3202, 3203);
        setRange(nameBits, 3262, 3268);
        setRange(nameBits, 3270, 3272);
        setRange(nameBits, 3274, 3277);
        setRange(nameBits, 3285, 3286);
        setRange(nameBits, 3330, 3331);
        setRange(nameBits, 3390, 3395);
        setRange(nameBits, 3398, 3400);
        setRange(nameBits, 3402, 3405);
        setBit(nameBits, 3415);
        setBit(nameBits, 3633);
        setRange(nameBits, 3636, 3642);
        setRange(nameBits, 3655, 3662);
        setBit(nameBits, 3761);
        setRange(nameBits, 3764, 3769);
        setRange(nameBits, 3771, 3772);
        setRange(nameBits, 3784, 3789);
        setRange(nameBits, 3864, 3865);
        setBit(nameBits, 3893);
        setBit(nameBits, 3895);
        setBit(nameBits, 3897);
        setBit(nameBits, 3902);
        setBit(nameBits, 3903);
        setRange(nameBits, 3953, 3972);
        setRange(nameBits, 3974, 3979);
        setRange(nameBits, 3984, 3989);
        setBit(nameBits, 3991);
        setRange(nameBits, 3993, 4013);
        setRange(nameBits, 4017, 4023);
        setBit(nameBits, 4025);
        setRange(nameBits, 8400, 8412);
        setBit(nameBits, 8417);
        setRange(nameBits, 12330, 12335);
        setBit(nameBits, 12441);
        setBit(nameBits, 12442);
        setRange(nameBits, 1632, 1641);
        setRange(nameBits, 1776, 1785);
        setRange(nameBits, 2406, 2415);
        setRange(nameBits, 2534, 2543);
        setRange(nameBits, 2662, 2671);
        setRange(nameBits, 2790, 2799);
        setRange(nameBits, 2918, 2927);
        setRange(nameBits, 3047, 3055);
        setRange(nameBits, 3174, 3183);
        setRange(nameBits, 3302, 3311);
        setRange(nameBits, 3430, 3439);
        setRange(nameBits, 3664, 3673);
        setRange(nameBits, 3792, 3801);
        setRange(nameBits, 3872, 3881);
        // None of the codes from here to the end of the block is set in letterBits, so
        // isIdeographic returns true for them and isBaseChar returns false.
        setBit(nameBits, 183);
        setBit(nameBits, 720);
        setBit(nameBits, 721);
        setBit(nameBits, 903);
        setBit(nameBits, 1600);
        setBit(nameBits, 3654);
        setBit(nameBits, 3782);
        setBit(nameBits, 12293);
        setRange(nameBits, 12337, 12341);
        setRange(nameBits, 12445, 12446);
        setRange(nameBits, 12540, 12542);
    }

    /**
     * Writes word code >> 5, bit code & 0x1F; a code of 12608 or more indexes past the array end.
     * For bit 31, 1 << 31 is the int sign bit and still a valid mask.
     */
    public static void setBit(final int[] bits, int code) {
        bits[code >> 5] |= (1 << (code & 0x1F));
    }

    /**
     * Sets every bit from a through b inclusive. Within one word it loops from bit ia to ib.
     * Across words it fills ia to 31 of the first word, sets the middle words to -1 (all 32 bits)
     * and fills 0 to ib of the last word. If a is greater than b within one word, the loop runs
     * zero times and nothing changes.
     */
    public static void setRange(final int[] bits, int a, int b) {
        int ia = a & 0x1F;
        int ib = b & 0x1F;
        int sa = a >> 5;
        int sb = b >> 5;
        if (sa == sb) {
            for (int i = ia; i <= ib; i++) {
                bits[sa] |= (1 << i);
            }
        }
        else {
            for (int i = ia; i <= 31; i++) {
                bits[sa] |= (1 << i);
            }
            for (int i = sa + 1; i < sb; i++) {
                bits[i] = -1;
            }
            for (int i = 0; i <= ib; i++) {
                bits[sb] |= (1 << i);
            }
        }
    }

    public static final boolean isNameStart(char ch) {
        if (ch <= 0x2fef) {
            // Below 0x2000 the result is true from 0xC0 up, except 0x37E, plus 0xB7; every char
            // below 0xC0 other than 0xB7, ASCII letters included, is false.
            if (ch < 0x2000) {
                return ((ch >= 0xc0) && (ch != 0x37e)) || (ch == 0xb7);
            }
            // 0x2C00 to 0x2FEF is true as a block.
            if (ch >= 0x2c00) {
                return true;
            }
            // In 0x2000 to 0x2BFF, only 0x200C to 0x218F can pass: 0x2070 onward wholly, and below
            // that just 0x200C, 0x200D, 0x203F and 0x2040.
            if ((ch < 0x200c) || (ch > 0x218f)) {
                return false;
            }
            if (ch >= 0x2070) {
                return true;
            }
            return (ch == 0x200c) || (ch == 0x200d) || (ch == 0x203f) || (ch == 0x2040);
        } else {
            // Above 0x2FEF: 0x2FF0 to 0x3000 is false and 0x3001 to 0xDFFF is true. 0xE000 to
            // 0xF8FF is false, and 0xF900 to 0xFFFD is true except 0xFDD0 to 0xFDEF. 0xFFFE and
            // 0xFFFF are false.
            if (ch >= 0x3001) {
                if (ch <= 0xdfff) {
                    return true;
                }
                if ((ch < 0xf900) || (ch > 0xfffd)) {
                    return false;
                }
                return (ch <= 0xfdcf) || (ch >= 0xfdf0);
            }
            return false;
        }
    }

    public static final boolean isNamePart(char ch) {
        if (ch <= 0x2fef) {
            // Below 0x300 the result is true from 0xC0 up except 0xD7 and 0xF7, so 0xB7 and all
            // ASCII are false here.
            if (ch < 0x300) {
                return ch >= 0xc0 ? (ch != 0xf7) && (ch != 0xd7) : false;
            }
            if (ch >= 0x2c00) {
                return true;
            }
            // 0x300 to 0x36F and 0x2190 to 0x2BFF are false; of what remains below 0x2000,
            // everything from 0x370 is true except 0x37E.
            if ((ch < 0x370) || (ch > 0x218f)) {
                return false;
            }
            if (ch < 0x2000) {
                return ch != 0x37e;
            }
            // 0x2070 to 0x218F always passes this test, since larger values were rejected above.
            // Of 0x2000 to 0x206F, only 0x200C and 0x200D pass.
            if (ch >= 0x2070) {
                return ch <= 0x218f;
            }
            return (ch == 0x200c) || (ch == 0x200d);
        } else {
            // The upper tests match isNameStart except that the open block ends at 0xDBFF, so
            // 0xDC00 to 0xF8FF is false.
            if (ch >= 0x3001) {
                if (ch <= 0xdbff) {
                    return true;
                }
                if ((ch < 0xf900) || (ch > 0xfffd)) {
                    return false;
                }
                return (ch <= 0xfdcf) || (ch >= 0xfdf0);
            }
            return false;
        }
    }

    /**
     * Above 0x312C, where the tables end, fixed ranges decide: 0x4E00 to 0x9FA5, 0xAC00 to 0xD7A3
     * and 0xD800 to 0xDFFF.
     */
    public static final boolean isIdeographic(char ch) {
        if (ch > 0x312c) {
            if (ch < 0xAC00) {
                return (ch >= 0x4e00) && (ch <= 0x9fa5);
            }
            if (ch <= 0xD7A3) {
                return true;
            }
            return (ch >= 0xD800) && (ch <= 0xDFFF);
        }
        // At or below 0x312C the nameBits bit decides: 0xC0 is word 6 bit 0, copied from the 192
        // to 214 letterBits range, so the result is true.
        return (nameBits[ch >> 5] & (1 << (ch & 0x1F))) != 0;
    }


    /**
     * Same split as isIdeographic, but it reads letterBits and above 0xD7A3 accepts only 0xD800 to
     * 0xDBFF. 0xB7 (183) is set only in nameBits, so isBaseChar returns false for it while
     * isIdeographic returns true.
     */
    public static final boolean isBaseChar(char ch) {
        if (ch > 0x312c) {
            if (ch < 0xAC00) {
                return (ch >= 0x4e00) && (ch <= 0x9fa5);
            }
            if (ch <= 0xD7A3) {
                return true;
            }
            return (ch <= 0xDBFF) && (ch >= 0xD800);
        }
        return (letterBits[ch >> 5] & (1 << (ch & 0x1F))) != 0;
    }
}
