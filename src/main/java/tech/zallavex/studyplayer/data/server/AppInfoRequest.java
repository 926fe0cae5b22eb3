/*
 * Request body asking for the latest app info of one device. It is serialized with the
 * SerializedName keys, and toString prints all three fields.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.DeviceType;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

/**
 * The type App info request.
 */
public class AppInfoRequest {

   @SerializedName("application")
   private final String application;

   @SerializedName("deviceId")
   private String deviceId;

   @SerializedName("deviceType")
   private DeviceType deviceType;

   public AppInfoRequest(DeviceType deviceType, String deviceId) {
      this.deviceType = deviceType;
      this.deviceId = deviceId;
      // application is final and set to STUDY_PLAYER for every request; no setter can change it.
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
      // The Guava helper prints AppInfoRequest{deviceType=..., deviceId=...,
      // application=STUDY_PLAYER} and shows null values as null.
      MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
      helper.add("deviceType", this.deviceType);
      helper.add("deviceId", this.deviceId);
      helper.add("application", this.application);
      return helper.toString();
   }
}
