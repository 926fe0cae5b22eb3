/*
 * Field-less event subtype whose meaning lies solely in its class.
 */
package tech.zallavex.wxlogin.util.event;

public class WXUserCancelEvent extends WXBaseEvent {

}
