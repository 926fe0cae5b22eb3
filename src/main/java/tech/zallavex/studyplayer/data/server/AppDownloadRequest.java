package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.DeviceType;

import unnamed.yt3;

/**
 * The type App download request.
 */
public class AppDownloadRequest {

   @yt3("deviceType")
   private DeviceType deviceType;

   @yt3("version")
   private String version;

   /**
    * There are no setters, so version and deviceType are fixed after construction.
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
