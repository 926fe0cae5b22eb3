/*
 * Request body naming a version and a device type, sent by AppInfoApi to fetch an app package or
 * its download URL.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.DeviceType;

import com.google.gson.annotations.SerializedName;

/**
 * The type App download request.
 */
public class AppDownloadRequest {

   @SerializedName("deviceType")
   private DeviceType deviceType;

   @SerializedName("version")
   private String version;

   /**
    * Fields are set only here; the class has no setters.
    */
   public AppDownloadRequest(String version, DeviceType deviceType) {
      this.version = version;
      this.deviceType = deviceType;
   }

   /**
    * @return Device type
    */
   public DeviceType getDeviceType() {
      return this.deviceType;
   }

   /**
    * @return Application version
    */
   public String getVersion() {
      return this.version;
   }
}
