/*
 * Field-less event subtype; its class alone distinguishes it from other events.
 */
package tech.zallavex.wxlogin.util.event;

public class WXInvalidOperateEvent extends WXBaseEvent {

}
