package tech.zallavex.studyplayer.data.server;

import java.util.ArrayList;

import tech.zallavex.studyplayer.domain.DeviceType;

import unnamed.ij2;
import unnamed.ke1;
import unnamed.lr0;
import unnamed.rb1;
import unnamed.yt3;

/**
 * The type App info response.
 */
public class AppInfoResponse {

   /**
    * All four fields have setters. Changing one after the object is used in a HashSet or as a
    * HashMap key breaks later lookups.
    */
   @yt3("description")
   private String description;

   @yt3("deviceType")
   private DeviceType deviceType;

   @yt3("name")
   private String name;

   @yt3("version")
   private String version;

   /**
    * 重写equals方法
    * 基于关键字段比较，而不是引用比较
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      // Using instanceof lets a subclass instance compare equal when all four fields match.
      if (!(obj instanceof AppInfoResponse)) return false;

      AppInfoResponse other = (AppInfoResponse) obj;

      // 进行字段级比较
      lr0 equalsBuilder = new lr0();
      equalsBuilder.a = true;
      new ArrayList<>(1).add(String.class);

      // 比较关键字段
      equalsBuilder.a(this.name, other.name);
      equalsBuilder.a(this.deviceType, other.deviceType);
      equalsBuilder.a(this.version, other.version);
      equalsBuilder.a(this.description, other.description);

      return equalsBuilder.a;
   }

   /**
    * @return Description
    */
   public String getDescription() {
      return this.description;
   }

   /**
    * @return Device type
    */
   public DeviceType getDeviceType() {
      return this.deviceType;
   }

   /**
    * @return Name
    */
   public String getName() {
      return this.name;
   }

   /**
    * @return Application version
    */
   public String getVersion() {
      return this.version;
   }

   /**
    * 重写hashCode方法
    * 当重写equals时，必须重写hashCode
    */
   @Override
   public int hashCode() {
      // Hashes the same four fields that equals compares. Add or remove a field in both methods
      // together, or equal objects can hash differently.
      ke1 hashCodeBuilder = new ke1();

      // 使用与equals相同的字段
      hashCodeBuilder.a(this.name);
      hashCodeBuilder.a(this.deviceType);
      hashCodeBuilder.a(this.version);
      hashCodeBuilder.a(this.description);

      return hashCodeBuilder.b;
   }

   /**
    * @param description Description
    */
   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * @param deviceType Device type
    */
   public void setDeviceType(DeviceType deviceType) {
      this.deviceType = deviceType;
   }

   /**
    * @param name Name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * @param version Application version
    */
   public void setVersion(String version) {
      this.version = version;
   }

   @Override
   public String toString() {
      ij2 helper = rb1.C(this);
      helper.d(this.deviceType, "deviceType");
      helper.d(this.version, "version");
      helper.d(this.description, "description");
      return helper.toString();
   }
}
