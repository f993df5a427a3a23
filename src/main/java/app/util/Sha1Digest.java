/*
 * Computes SHA-1 on top of BaseDigest. Input arrives as big-endian words through processWord and
 * as a bit count through processLength. Every sixteenth word triggers processBlock, which expands
 * the block to 80 words, runs 80 steps over five working registers, adds the result to h0..h4 and
 * clears the input words. doFinal calls finish, writes the 20-byte state and resets; copy and
 * copyIn clone the whole state.
 */
package app.util;

public final class Sha1Digest extends BaseDigest {

    public int h0;
    public int h1;
    public int h2;
    public int h3;
    public int h4;
    /**
     * Slots 0 to 15 hold buffered input; slots 16 to 79 are rebuilt by every processBlock.
     */
    public int[] words = new int[80];
    /**
     * Count of buffered input words, from 0 to 15 between calls.
     */
    public int xBufOff;

    public Sha1Digest() {
        reset();
    }

    public Sha1Digest(Sha1Digest that) {
        super(that);
        copyState(that);
    }

    @Override
    public final int getDigestLength() {
        return 20;
    }

    @Override
    public final int doFinal(byte[] out, int sigOff) {
        finish();
        // Needs 20 bytes from sigOff: h0 to h4 go at offsets 0, 4, 8, 12 and 16, then reset
        // readies the digest for new input.
        BigEndian.putInt(this.h0, out, sigOff);
        BigEndian.putInt(this.h1, out, sigOff + 4);
        BigEndian.putInt(this.h2, out, sigOff + 8);
        BigEndian.putInt(this.h3, out, sigOff + 12);
        BigEndian.putInt(this.h4, out, sigOff + 16);
        reset();
        return 20;
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-1";
    }

    @Override
    public final void copyIn(Restorable other) {
        // Throws ClassCastException unless other is a Sha1Digest.
        Sha1Digest digest = (Sha1Digest) other;
        copyBaseState(digest);
        copyState(digest);
    }

    @Override
    public final Restorable copy() {
        return new Sha1Digest(this);
    }

    @Override
    public final void processBlock() {
        int A;
        int B;
        int C;
        int D;
        int E;
        int t;
        int idx;
        int[] wordArray = this.words;
        // expand the 16 block words to 80
        for (t = 16; t <= 79; t++) {
            int i = ((wordArray[t - 3] ^ wordArray[t - 8]) ^ wordArray[t - 14]) ^ wordArray[t - 16];
            // Rotates left by one bit: 0x80000000 becomes 1.
            wordArray[t] = (i >>> 31) | (i << 1);
        }
        A = this.h0;
        B = this.h1;
        C = this.h2;
        D = this.h3;
        E = this.h4;
        t = 0;
        // Four passes of five steps make 20 steps per loop. The registers trade roles each step
        // rather than moving, so the pattern repeats after five. The shift pairs rotate left by 5
        // and by 30, and t and idx leapfrog through the schedule until t reaches 80.
        for (int j = 0; j < 4; j++) {
            idx = t + 1;
            E = androidx.appcompat.widget.b.a(ch(B, C, D) + ((A << 5) | (A >>> 27)), wordArray[t], 1518500249, E);
            B = (B >>> 2) | (B << 30);
            t = idx + 1;
            D = androidx.appcompat.widget.b.a(ch(A, B, C) + ((E << 5) | (E >>> 27)), wordArray[idx], 1518500249, D);
            A = (A >>> 2) | (A << 30);
            idx = t + 1;
            C = androidx.appcompat.widget.b.a(ch(E, A, B) + ((D << 5) | (D >>> 27)), wordArray[t], 1518500249, C);
            E = (E >>> 2) | (E << 30);
            t = idx + 1;
            B = androidx.appcompat.widget.b.a(ch(D, E, A) + ((C << 5) | (C >>> 27)), wordArray[idx], 1518500249, B);
            D = (D >>> 2) | (D << 30);
            idx = t + 1;
            A = androidx.appcompat.widget.b.a(ch(C, D, E) + ((B << 5) | (B >>> 27)), wordArray[t], 1518500249, A);
            C = (C >>> 2) | (C << 30);
            t = idx;
        }
        // Steps 20 to 39 mix with the XOR of three registers under a second constant; steps 60 to
        // 79 repeat this with a fourth.
        for (int i = 0; i < 4; i++) {
            idx = t + 1;
            E = androidx.appcompat.widget.b.a(((A << 5) | (A >>> 27)) + ((B ^ C) ^ D), wordArray[t], 1859775393, E);
            B = (B >>> 2) | (B << 30);
            t = idx + 1;
            D = androidx.appcompat.widget.b.a(((E << 5) | (E >>> 27)) + ((A ^ B) ^ C), wordArray[idx], 1859775393, D);
            A = (A >>> 2) | (A << 30);
            idx = t + 1;
            C = androidx.appcompat.widget.b.a(((D << 5) | (D >>> 27)) + ((E ^ A) ^ B), wordArray[t], 1859775393, C);
            E = (E >>> 2) | (E << 30);
            t = idx + 1;
            B = androidx.appcompat.widget.b.a(((C << 5) | (C >>> 27)) + ((D ^ E) ^ A), wordArray[idx], 1859775393, B);
            D = (D >>> 2) | (D << 30);
            idx = t + 1;
            A = androidx.appcompat.widget.b.a(((B << 5) | (B >>> 27)) + ((C ^ D) ^ E), wordArray[t], 1859775393, A);
            C = (C >>> 2) | (C << 30);
            t = idx;
        }
        // Steps 40 to 59 use maj.
        for (int i = 0; i < 4; i++) {
            idx = t + 1;
            E = androidx.appcompat.widget.b.a(maj(B, C, D) + ((A << 5) | (A >>> 27)), wordArray[t], -1894007588, E);
            B = (B >>> 2) | (B << 30);
            t = idx + 1;
            D = androidx.appcompat.widget.b.a(maj(A, B, C) + ((E << 5) | (E >>> 27)), wordArray[idx], -1894007588, D);
            A = (A >>> 2) | (A << 30);
            idx = t + 1;
            C = androidx.appcompat.widget.b.a(maj(E, A, B) + ((D << 5) | (D >>> 27)), wordArray[t], -1894007588, C);
            E = (E >>> 2) | (E << 30);
            t = idx + 1;
            B = androidx.appcompat.widget.b.a(maj(D, E, A) + ((C << 5) | (C >>> 27)), wordArray[idx], -1894007588, B);
            D = (D >>> 2) | (D << 30);
            idx = t + 1;
            A = androidx.appcompat.widget.b.a(maj(C, D, E) + ((B << 5) | (B >>> 27)), wordArray[t], -1894007588, A);
            C = (C >>> 2) | (C << 30);
            t = idx;
        }
        for (int i = 0; i <= 3; i++) {
            idx = t + 1;
            E = androidx.appcompat.widget.b.a(((A << 5) | (A >>> 27)) + ((B ^ C) ^ D), wordArray[t], -899497514, E);
            B = (B >>> 2) | (B << 30);
            t = idx + 1;
            D = androidx.appcompat.widget.b.a(((E << 5) | (E >>> 27)) + ((A ^ B) ^ C), wordArray[idx], -899497514, D);
            A = (A >>> 2) | (A << 30);
            idx = t + 1;
            C = androidx.appcompat.widget.b.a(((D << 5) | (D >>> 27)) + ((E ^ A) ^ B), wordArray[t], -899497514, C);
            E = (E >>> 2) | (E << 30);
            t = idx + 1;
            B = androidx.appcompat.widget.b.a(((C << 5) | (C >>> 27)) + ((D ^ E) ^ A), wordArray[idx], -899497514, B);
            D = (D >>> 2) | (D << 30);
            idx = t + 1;
            A = androidx.appcompat.widget.b.a(((B << 5) | (B >>> 27)) + ((C ^ D) ^ E), wordArray[t], -899497514, A);
            C = (C >>> 2) | (C << 30);
            t = idx;
        }
        // Adding rather than replacing chains each block into the running state.
        this.h0 += A;
        this.h1 += B;
        this.h2 += C;
        this.h3 += D;
        this.h4 += E;
        // Clearing the input words lets processLength write into a zeroed block; slots 16 to 79
        // get recomputed anyway.
        this.xBufOff = 0;
        for (int i = 0; i < 16; i++) {
            this.words[i] = 0;
        }
    }

    @Override
    public final void processLength(long bitLength) {
        // With 15 words buffered, word 14 is taken, so the block is processed first and the length
        // lands in a zeroed block.
        if (this.xBufOff > 14) {
            processBlock();
        }
        // High half to word 14, low half to word 15: 2^32 + 8 bits gives 1 and 8.
        this.words[14] = (int) (bitLength >>> 32);
        this.words[15] = (int) (bitLength & -1);
    }

    @Override
    public final void processWord(byte[] in, int inOff) {
        // Bytes 01 02 03 04 give 0x01020304. The first byte needs no mask, because its sign bits
        // shift out.
        int n = ((((in[inOff] << 24) | ((in[inOff + 1] & 255) << 16)) | ((in[inOff + 2] & 255) << 8)) | (in[inOff + 3] & 255));
        int i = this.xBufOff;
        this.xBufOff = i + 1;
        this.words[i] = n;
        if (this.xBufOff == 16) {
            processBlock();
        }
    }

    public static int ch(int x, int y, int z) {
        // Each bit of x picks the bit of y where set and of z where clear; x ^ -1 equals ~x.
        return (x & y) | ((x ^ -1) & z);
    }

    public static int maj(int x, int y, int z) {
        // A result bit is set when at least two of the three inputs have it.
        return (z & x) | (z & y) | (x & y);
    }

    public final void copyState(Sha1Digest sha1Digest) {
        this.h0 = sha1Digest.h0;
        this.h1 = sha1Digest.h1;
        this.h2 = sha1Digest.h2;
        this.h3 = sha1Digest.h3;
        this.h4 = sha1Digest.h4;
        System.arraycopy(sha1Digest.words, 0, this.words, 0, sha1Digest.words.length);
        this.xBufOff = sha1Digest.xBufOff;
    }

    @Override
    public final void reset() {
        super.reset();
        // Loads the fixed starting values, then zeroes the whole schedule and the word count.
        this.h0 = 1732584193;
        this.h1 = -271733879;
        this.h2 = -1732584194;
        this.h3 = 271733878;
        this.h4 = -1009589776;
        this.xBufOff = 0;
        int i = 0;
        while (true) {
            if (i != this.words.length) {
                this.words[i] = 0;
                i++;
            } else {
                return;
            }
        }
    }
}
