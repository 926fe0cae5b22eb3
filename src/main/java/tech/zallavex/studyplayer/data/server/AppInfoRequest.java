package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.DeviceType;

import unnamed.ij2;
import unnamed.rb1;
import unnamed.yt3;

/**
 * The type App info request.
 */
public class AppInfoRequest {

   @yt3("application")
   private final String application;

   @yt3("deviceId")
   private String deviceId;

   @yt3("deviceType")
   private DeviceType deviceType;

   /**
    * application is always STUDY_PLAYER. It is final and has no setter, so only deviceType and
    * deviceId can vary.
    */
   public AppInfoRequest(DeviceType deviceType, String deviceId) {
      this.deviceType = deviceType;
      this.deviceId = deviceId;
      this.application = "STUDY_PLAYER";
   }

   /**
    * @return Application
    */
   public String getApplication() {
      return this.application;
   }

   /**
    * @return Device id
    */
   public String getDeviceId() {
      return this.deviceId;
   }

   /**
    * @return Device type
    */
   public DeviceType getDeviceType() {
      return this.deviceType;
   }

   /**
    * @param deviceId Device id
    */
   public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
   }

   /**
    * @param deviceType Device type
    */
   public void setDeviceType(DeviceType deviceType) {
      this.deviceType = deviceType;
   }

   @Override
   public String toString() {
      ij2 helper = rb1.C(this);
      helper.d(this.deviceType, "deviceType");
      helper.d(this.deviceId, "deviceId");
      helper.d(this.application, "application");
      return helper.toString();
   }
}
