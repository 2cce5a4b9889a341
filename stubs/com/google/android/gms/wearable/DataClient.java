// Stand-in for the Wearable Data Layer (com.google.android.gms.wearable), which no registry serves here:
// data items put here are recorded in StandInWatch; assets read back their bytes.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DataClient {
    DataClient() {
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return Tasks.forResult(StandInWatch.recordDataItem(request));
    }

    public Task<GetFdForAssetResponse> getFdForAsset(Asset asset) {
        if (asset == null) return Tasks.forException(new IllegalArgumentException("No asset"));
        return Tasks.forResult(new GetFdForAssetResponse(asset.data));
    }

    public static class GetFdForAssetResponse {
        private final byte[] data;

        GetFdForAssetResponse(byte[] data) {
            this.data = data;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(data);
        }
    }
}
