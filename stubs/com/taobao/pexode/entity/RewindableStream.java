/* Stand-in for the Pexode image decoder (the maker's, not served): an input stream the decoder can rewind and
 * read from its backing buffer. */
package com.taobao.pexode.entity;

import java.io.FileDescriptor;
import java.io.InputStream;

public abstract class RewindableStream extends InputStream {
    protected RewindableStream(int inputType) {
    }

    public abstract byte[] getBuffer();

    public abstract int getBufferLength();

    public abstract int getBufferOffset();

    public abstract FileDescriptor getFD();

    public abstract void rewind();

    public abstract void rewindAndSetBufferSize(int bufferSize);
}
