/*
 * Abstract serializable root type that the event classes below extend.
 */
package tech.zallavex.wxlogin.util.event;

import java.io.Serializable;

public abstract class WXBaseEvent implements Serializable {
}
