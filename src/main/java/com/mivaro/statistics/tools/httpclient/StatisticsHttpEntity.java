/*
 * Wraps an entity so that its content is read through a StatisticsInputStream, which stamps
 * read-start and close times into the given HttpInformationEntry. Every other call is passed
 * straight to the wrapped entity.
 */
package com.mivaro.statistics.tools.httpclient;

import com.mivaro.statistics.beans.HttpInformationEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 自定义实体
 */
public final class StatisticsHttpEntity implements HttpEntity {

    private HttpEntity wrappedEntity;

    private HttpInformationEntry informationEntry;

    public StatisticsHttpEntity(HttpEntity wrapped, HttpInformationEntry informationEntry) {
        super();
        // Only the wrapped entity is checked for null; the information entry is stored as given
        // and handed to each stream.
        if (wrapped == null) {
            throw new NullPointerException("entity = null");
        }
        this.wrappedEntity = wrapped;
        this.informationEntry = informationEntry;
    }

    @Override
    public final void consumeContent() throws IOException {
        wrappedEntity.consumeContent();
    }

    @Override
    public final InputStream getContent() throws IOException, IllegalStateException {
        // Each call builds a new stream whose constructor rewrites remainingPkgStart, so a second
        // getContent call moves the start stamp to that call.
        return new StatisticsInputStream(wrappedEntity.getContent(), informationEntry);
    }

    @Override
    public final Header getContentEncoding() {
        return wrappedEntity.getContentEncoding();
    }

    @Override
    public final long getContentLength() {
        return wrappedEntity.getContentLength();
    }

    @Override
    public final Header getContentType() {
        return wrappedEntity.getContentType();
    }

    @Override
    public final boolean isChunked() {
        return wrappedEntity.isChunked();
    }

    @Override
    public final boolean isRepeatable() {
        return wrappedEntity.isRepeatable();
    }

    @Override
    public final boolean isStreaming() {
        return wrappedEntity.isStreaming();
    }

    @Override
    public final void writeTo(OutputStream outstream) throws IOException {
        // writeTo and consumeContent go straight to the wrapped entity, bypassing the timing
        // stream, so neither records remainingPkgStart or remainingPkgEnd.
        wrappedEntity.writeTo(outstream);
    }
}
