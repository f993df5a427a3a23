/*
 * Computes a block-cipher MAC. Input bytes collect in a one-block buffer, and each full block runs
 * through a CbcBlockCipher wrapping the given engine, with its output landing in macBuffer. A full
 * buffer is held back until more input arrives, so doFinal always encrypts one final, zero-padded
 * block. doFinal then returns the first macSize bytes of that block's output and resets the buffer
 * for reuse.
 */
package app.util;

public final class CbcMacEngine implements Mac {
    public byte[] buffer;
    public int bufOff;
    public BlockCipher cipher;
    public int macSize;
    public byte[] macBuffer;

    /**
     * macBits must be a whole number of bytes: 64 gives an 8-byte tag, while 60 throws.
     */
    public CbcMacEngine(BlockCipher engine, int macBits) {
        if (macBits % 8 != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        this.cipher = new CbcBlockCipher(engine);
        this.macSize = macBits / 8;
        this.macBuffer = new byte[engine.getBlockSize()];
        this.buffer = new byte[engine.getBlockSize()];
        this.bufOff = 0;
    }

    @Override
    public final int doFinal(byte[] out, int outOff) {
        // With 5 of 16 bytes buffered, 11 zeros are added; with nothing buffered, a whole zero
        // block is encrypted.
        int blockSize = this.cipher.getBlockSize();
        // pad the last block with zeros
        while (this.bufOff < blockSize) {
            this.buffer[this.bufOff] = (byte) 0;
            this.bufOff++;
        }
        this.cipher.processBlock(this.buffer, 0, this.macBuffer, 0);
        System.arraycopy(this.macBuffer, 0, out, outOff, this.macSize);
        reset();
        return this.macSize;
    }

    @Override
    public final void update(byte b) {
        // A full buffer is processed only when another byte arrives, so the last block stays for
        // doFinal.
        if (this.bufOff == this.buffer.length) {
            this.cipher.processBlock(this.buffer, 0, this.macBuffer, 0);
            this.bufOff = 0;
        }
        int i = this.bufOff;
        this.bufOff = i + 1;
        this.buffer[i] = b;
    }

    @Override
    public final void init(AgreementParams ag) {
        reset();
        this.cipher.init(true, ag);
    }

    @Override
    public final String getAlgorithmName() {
        return this.cipher.getAlgorithmName();
    }

    @Override
    public final int getMacSize() {
        return this.macSize;
    }

    public final void reset() {
        for (int i = 0; i < this.buffer.length; i++) {
            this.buffer[i] = (byte) 0;
        }
        this.bufOff = 0;
        this.cipher.reset();
    }

    @Override
    public final void update(byte[] input, int sigOff, int len) {
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = this.cipher.getBlockSize();
        int gap = blockSize - this.bufOff;
        if (len > gap) {
            System.arraycopy(input, sigOff, this.buffer, this.bufOff, gap);
            this.cipher.processBlock(this.buffer, 0, this.macBuffer, 0);
            this.bufOff = 0;
            len -= gap;
            int pos = sigOff + gap;
            // Trace with block size 8, bufOff 3 and len 20: 5 bytes fill the buffer, one 8-byte
            // block is processed straight from input, and 7 bytes are buffered, giving bufOff 7.
            // The strict comparison keeps a trailing full block buffered.
            while (len > blockSize) {
                this.cipher.processBlock(input, pos, this.macBuffer, 0);
                len -= blockSize;
                pos += blockSize;
            }
            sigOff = pos;
        }
        System.arraycopy(input, sigOff, this.buffer, this.bufOff, len);
        this.bufOff += len;
    }
}
