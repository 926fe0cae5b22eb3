/*
 * Renderer that reads metadata samples from its stream and decodes them. It flattens entries that
 * wrap another supported format and delivers each decoded set once playback reaches its time. At
 * most one set waits in pendingMetadata, and render reads a new sample only while that slot is
 * empty and input has not ended. Delivery goes through a Handler on the output looper when one was
 * given, otherwise straight to dispatchMetadata. onStreamChanged must run before decoding, because
 * it creates the decoder and sets the offset used for presentation times.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

    public final @NonNull InputBuffer inputBuffer;
    public final @NonNull AlphabetCodec decoderFactory;
    public final PlayerHolder owner;
    public final Handler handler;

    public @Nullable MetadataDecoder decoder;
    public @Nullable MetadataSet pendingMetadata;

    public boolean inputEnded;
    public boolean outputEnded;
    /**
     * Copied from the latest format read and attached to each sample buffer before decoding.
     */
    public long subsampleOffsetUs;
    /**
     * Offset of the current stream; presentation times are sample times minus this value.
     */
    public long streamOffsetUs;

    public MetadataRenderer(@NonNull PlayerHolder owner, Looper outputLooper) {
        super(5);
        this.decoderFactory = AlphabetCodec.DEFAULT;
        this.owner = owner;
        Handler outputHandler;
        // A null looper leaves handler null, which makes render dispatch on its own thread.
        if (outputLooper == null) {
            outputHandler = null;
        } else {
            outputHandler = new Handler(outputLooper, this);
        }
        handler = outputHandler;
        this.inputBuffer = new InputBuffer();
        // unset
        streamOffsetUs = -9223372036854775807L;
    }

    @Override
    public final void onStreamChanged(@NonNull Format[] formats, long startPositionUs,
                                      long offsetUs, MediaPeriodId mediaPeriodId) {

        decoder =
                decoderFactory.createDecoder(
                        formats[0]);
        if (pendingMetadata != null) {

            // The pending set's time is relative to the old offset, and rebasing keeps its
            // absolute time. For example, time 1,000,000 with old offset 500,000 and new offset
            // 200,000 becomes 1,300,000, still 1,500,000 absolute. A new set is built only when
            // the time changes.
            long presentationTimeUs = pendingMetadata.presentationTimeUs;
            long updatedPresentationTimeUs = presentationTimeUs + streamOffsetUs - offsetUs;
            pendingMetadata =
                    presentationTimeUs != updatedPresentationTimeUs ?
                            new MetadataSet(
                                    updatedPresentationTimeUs,
                                    pendingMetadata.entries
                            )
                            : pendingMetadata;
        }
        streamOffsetUs = offsetUs;
    }

    @Override
    public final boolean handleMessage(@NonNull Message msg) {

        // What 1 is the message render posts; any other value reports an unexpected state.
        if (msg.what == 1) {
            dispatchMetadata((MetadataSet) msg.obj);
            return true;
        }
        StateErrors.unexpected();
        return false;
    }

    @Override
    public final int supportsFormat(@NonNull Format format) {
        // Supported formats report 4 when cryptoType is 0 and 2 otherwise; unsupported formats
        // report 0.
        if (decoderFactory.supportsFormat(format)) {
            return createCapabilities(
                    (format.cryptoType == 0) ?
                            4 :
                            2,
                    0, 0, 0
            );
        } else {
            return createCapabilities(0, 0, 0, 0);
        }
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    /**
     * Restores the unset marker, so getPresentationTimeUs fails its check until onStreamChanged
     * runs again.
     */
    @Override
    public final void onDisabled() {
        pendingMetadata = null;
        decoder = null;
        streamOffsetUs = -9223372036854775807L;
    }

    /**
     * Clears both end flags so reading resumes after a seek past the end; the decoder and offset
     * are kept.
     */
    @Override
    public final void onPositionReset(long positionUs, boolean joining) {
        pendingMetadata = null;
        inputEnded = false;
        outputEnded = false;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {

        boolean isAllowedToDecode = true;

        // Loops only while a set was delivered this pass. One call can drain several due sets, but
        // it stops at the first set not yet due or when nothing was decoded.
        while (isAllowedToDecode) {

            if ((!inputEnded) && pendingMetadata == null) {

                InputBuffer buffer = inputBuffer;
                buffer.clear();
                DecoderInputBuffer formatHolder = this.buffer;
                formatHolder.clear();

                int result = readSource(formatHolder, buffer, 0);
                // -4: buffer read
                if (result == -4) {
                    // 4: end of stream flag
                    if (buffer.hasFlag(4)) {
                        inputEnded = true;
                    } else if (buffer.timeUs >= lastResetPositionUs) {

                        buffer.subsampleOffsetUs = subsampleOffsetUs;
                        buffer.flip();
                        MetadataDecoder decoder = this.decoder;
                        MetadataSet metadata = decoder.decode(buffer);
                        if (metadata != null) {

                            ArrayList<MetadataEntry> entries = new ArrayList<>(metadata.entries.length);
                            decodeWrappedMetadata(metadata, entries);

                            // A set left with no entries after unwrapping leaves nothing pending,
                            // so this pass ends without output.
                            if (!entries.isEmpty()) {
                                // The stored time is made relative to the stream offset, matching
                                // the position conversion used below.
                                MetadataSet expandedMetadata =
                                        new MetadataSet(
                                                getPresentationTimeUs(buffer.timeUs),
                                                entries.toArray(new MetadataEntry[0]));
                                pendingMetadata = expandedMetadata;
                            }
                        }
                    }
                // -5: format read
                } else if (result == -5) {

                    Format format = (Format) formatHolder.format;
                    format.getClass();
                    subsampleOffsetUs = format.subsampleOffsetUs;
                }
            }

            MetadataSet metadata = pendingMetadata;
            boolean hasOutput =
                    metadata != null
                            && metadata.presentationTimeUs <= getPresentationTimeUs(positionUs);
            if (hasOutput) {
                MetadataSet output2 = pendingMetadata;
                Handler handler = this.handler;
                if (handler != null) {
                    handler
                            .obtainMessage(1, output2)
                            .sendToTarget();
                } else {
                    dispatchMetadata(output2);
                }
                pendingMetadata = null;
            }

            // Output ends only once input has ended and the last pending set has been delivered.
            if (inputEnded && pendingMetadata == null) {
                outputEnded = true;
            }
            isAllowedToDecode = hasOutput;
        }
    }

    @Override
    public final boolean isEnded() {
        return outputEnded;
    }

    @Override
    public final boolean isSourceReady() {
        return true;
    }

    /**
     * Recurses into each entry whose wrapped format the factory supports and appends every other
     * entry unchanged. An entry wrapping a set that itself wraps another is therefore flattened to
     * leaf entries, in order. The shared inputBuffer is overwritten for each wrapped payload.
     */
    public final void decodeWrappedMetadata(
            MetadataSet metadata, @NonNull ArrayList<MetadataEntry> decodedEntries) {

        for (int i = 0; i < metadata.entries.length; i++) {
            MetadataEntry entry = metadata.entries[i];
            Format wrappedMetadataFormat = entry.getWrappedMetadataFormat();
            if (wrappedMetadataFormat != null
                    && decoderFactory.supportsFormat(wrappedMetadataFormat)) {
                MetadataDecoder decoder = decoderFactory.createDecoder(wrappedMetadataFormat);
                byte[] wrappedMetadataBytes = metadata.entries[i].getWrappedMetadataBytes();
                wrappedMetadataBytes.getClass();
                InputBuffer buffer = inputBuffer;
                buffer.clear();
                buffer.reserve(wrappedMetadataBytes.length);
                buffer.data.put(wrappedMetadataBytes);
                buffer.flip();
                MetadataSet inMetadata = decoder.decode(buffer);
                // A wrapped payload that decodes to null adds no entries, and the wrapping entry
                // is dropped too.
                if (inMetadata != null) {
                    decodeWrappedMetadata(inMetadata, decodedEntries);
                }
            } else {

                decodedEntries.add(metadata.entries[i]);
            }
        }
    }

    /**
     * Rejects the unset marker for both values, then subtracts; position 2,000,000 with offset
     * 500,000 gives 1,500,000.
     */
    public final long getPresentationTimeUs(long positionUs) {
        Assertions.checkArgument(positionUs != -9223372036854775807L);
        Assertions.checkArgument(streamOffsetUs != -9223372036854775807L);
        return positionUs - streamOffsetUs;
    }

    /**
     * Starts from the player's current playlist metadata and lets each entry populate the builder
     * in order.
     */
    public final void dispatchMetadata(@NonNull MetadataSet metadata) {
        PlayerHolder holder = owner;
        PlayerImpl playerImpl = holder.player;
        PlaybackMetadata oldPlaylistMetadata = playerImpl.playlistMetadata;

        ListenerSet listeners = playerImpl.listeners;
        PlaybackMetadata.Builder metadataBuilder = oldPlaylistMetadata.toBuilder();
        for (int i = 0; i < metadata.entries.length; i++) {
            metadata.entries[i].populateMediaMetadata(metadataBuilder);
        }
        playerImpl.playlistMetadata = new PlaybackMetadata(metadataBuilder);
        PlaybackMetadata newMediaMetadata = playerImpl.buildMediaMetadata();

        // Event 14 is queued only when the rebuilt media metadata differs. Event 28, carrying the
        // raw set, is queued every time, and flushEvents delivers both.
        if (!newMediaMetadata.equals(playerImpl.mediaMetadata)) {
            playerImpl.mediaMetadata = newMediaMetadata;
            listeners.queueEvent(
                    14,
                    new ListenerEvent(holder, 11));
        }
        listeners.queueEvent(
                28,
                new ListenerEvent(metadata, 12));
        listeners.flushEvents();
    }
}
