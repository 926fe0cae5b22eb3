/*
 * Plan choices that prepay passes to PayUtil.CreateOrderRequest along with the goods.
 */
package tech.zallavex.studyplayer.paymanager;

//付费计划
public enum PayPlan {
    PROMONTH, BASEMONTH, FREE
}
