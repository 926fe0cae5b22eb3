/*
 * Zero-argument function whose kind picks one of four jobs on the stored object: kind 0 writes the
 * header of a ranged temporary download file, kind 1 wraps a holder's task in a TaskController,
 * kind 2 allocates a CollectorSlot array matching a collector array's length, and any other kind
 * calls a() on a Worker. Cases 0 and 1 need their lazily set properties to be assigned first and
 * otherwise end in an exception naming the missing property.
 */
package unnamed;

import androidx.work.Worker;

import java.io.File;

public final class RangeDownloadFunction extends SuspendLambdaBase implements Supplier2 {
    public final int kind;
    public final Object state;

    public RangeDownloadFunction(Object obj, int i) {
        super(0);
        this.kind = i;
        this.state = obj;
    }

    @Override // unnamed.Supplier2
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.state;
        switch (i) {
            case 0:
                DownloadContext downloadContext = (DownloadContext) obj;
                DownloadFiles files = (DownloadFiles) downloadContext.files;
                File file = (File) files.tmpFile;
                if (file != null) {
                    // A fresh RangeTmpFile replaces any earlier one, so each call writes the
                    // header for the current tmpFile.
                    files.rangeTmpFile = new RangeTmpFile(file);
                    RangeTmpFile rangeTmpFile = (RangeTmpFile) files.rangeTmpFile;
                    if (rangeTmpFile != null) {
                        DownloadResponse response = (DownloadResponse) downloadContext.response;
                        // getClass forces a NullPointerException here if the response is missing.
                        response.getClass();
                        long fileSize = IoUtils.contentLength(response);
                        long totalSize = IoUtils.contentLength(response);
                        // number of 5 MiB chunks, rounded up
                        long remainder = totalSize % 5242880L;
                        long fullChunks = totalSize / 5242880L;
                        // Example: 12,000,000 bytes gives 2 full chunks and a remainder of
                        // 1,514,240, so 3 chunks; 0 gives 0 chunks; -1 gives a remainder of -1 and
                        // so 1 chunk.
                        long chunkCount = remainder != 0L ? fullChunks + 1L : fullChunks;
                        OutputSink sink = IoUtils.fileSink((File) rangeTmpFile.file);
                        BufferedOutputSink out = new BufferedOutputSink(sink);
                        try {
                            RangeHeader header = (RangeHeader) rangeTmpFile.header;
                            header.fileSize = fileSize;
                            header.chunkCount = chunkCount;
                            DefaultSettings settings = DefaultSettings.DEFAULT;
                            // The file starts with this fixed marker, then the size and the chunk
                            // count as longs, then the chunk state; anything reading the file must
                            // expect this exact order.
                            out.write(HexUtils.decodeHex("a1b2c3d4e5f6"));
                            out.writeLong(fileSize);
                            out.writeLong(chunkCount);
                            ((ChunkState) rangeTmpFile.chunks).write(out, fileSize, chunkCount);
                        } catch (Throwable th) {
                            // On failure the stream and the throwable go to closeFinally, and the
                            // original throwable is rethrown unless closing throws instead.
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(out, th);
                            }
                        }
                        out.close();
                        return Unit2.INSTANCE;
                    }
                    KotlinChecks.throwUninitializedProperty("rangeTmpFile");
                    throw null;
                }
                KotlinChecks.throwUninitializedProperty("tmpFile");
                throw null;
            case 1:
                Object companion = TaskController.Companion;
                TaskHolder taskHolder = (TaskHolder) obj;
                ScheduledTask task = taskHolder.task;
                if (task != null) {
                    return new TaskController(task);
                }
                KotlinChecks.throwUninitializedProperty("task");
                throw null;
            case 2:
                // Only the length comes from the collector array; every slot starts as null.
                return new CollectorSlot[((SharedFlowCollector[]) obj).length];
            default:
                return ((Worker) obj).a();
        }
    }
}
