/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.OSSClient (the SDK is not
 * served by any registry here). It stores objects over plain HTTP at
 * <endpoint>/<bucket>/<objectKey> (path style; an endpoint without a scheme gets https://):
 * putObject PUTs the file's bytes (with Content-MD5 when the metadata has it), deleteObject sends
 * a DELETE. The STS security token goes in the x-oss-security-token header; requests are not
 * signed. Calls block the calling thread, as in the SDK. An error status throws ServiceException,
 * a transport failure ClientException.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OSSClient {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final OkHttpClient http = new OkHttpClient();

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration conf) {
        String e = endpoint.trim();
        this.endpoint = e.contains("://") ? e : "https://" + e;
        this.credentialProvider = credentialProvider;
    }

    /** Only V4 signatures use the region, and the stand-in does not sign. */
    public void setRegion(String region) {
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        Request.Builder builder = new Request.Builder()
                .url(objectUrl(request.getBucketName(), request.getObjectKey()))
                .put(RequestBody.create(new File(request.getUploadFilePath()), MediaType.get("application/octet-stream")));
        if (request.getMetadata() != null && request.getMetadata().getContentMD5() != null) {
            builder.header("Content-MD5", request.getMetadata().getContentMD5());
        }
        return new PutObjectResult(send(builder));
    }

    public DeleteObjectResult deleteObject(DeleteObjectRequest request) throws ClientException, ServiceException {
        return new DeleteObjectResult(send(new Request.Builder()
                .url(objectUrl(request.getBucketName(), request.getObjectKey()))
                .delete()));
    }

    private HttpUrl objectUrl(String bucket, String key) {
        return HttpUrl.get(endpoint).newBuilder().addPathSegment(bucket).addPathSegments(key).build();
    }

    private int send(Request.Builder builder) throws ClientException, ServiceException {
        if (credentialProvider instanceof OSSStsTokenCredentialProvider) {
            String token = ((OSSStsTokenCredentialProvider) credentialProvider).getSecurityToken();
            if (token != null) builder.header("x-oss-security-token", token);
        }
        Request request = builder.build();
        try (Response response = http.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                String body = response.body() != null ? response.body().string() : "";
                throw new ServiceException(response.code(), request.method() + " " + request.url() + ": " + body);
            }
            return response.code();
        } catch (IOException e) {
            throw new ClientException(request.method() + " " + request.url() + " failed: " + e.getMessage(), e);
        }
    }
}
