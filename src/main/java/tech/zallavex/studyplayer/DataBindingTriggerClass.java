/*
 * Declares an empty public class with no fields or methods.
 */
package tech.zallavex.studyplayer;

public class DataBindingTriggerClass {
}
