/*
 * Empty class with no fields or methods.
 */
package tech.zallavex.studyplayer.data.repo;

public class PackageInfo {
}
