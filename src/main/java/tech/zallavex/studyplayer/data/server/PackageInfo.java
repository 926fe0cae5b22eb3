/*
 * Declares no fields or methods, so an instance carries no data.
 */
package tech.zallavex.studyplayer.data.server;

public class PackageInfo {}
