/*
 * Empty abstract base that leaves every JunkConfig method to subclasses.
 */
package io.renririo.junk.removal.service;

public abstract class JunkConfigBase implements JunkConfig {
}
