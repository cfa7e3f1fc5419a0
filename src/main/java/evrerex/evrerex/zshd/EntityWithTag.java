/*
 * Pairs an entity bean with a tag string in two final public fields, set once by the constructor.
 */
package evrerex.evrerex.zshd;

import evrerex.evrerex.Entity.ZshdLive_Entity;

public class EntityWithTag {
    public final ZshdLive_Entity.EntityBean entity;
    public final String tag;


    public EntityWithTag(ZshdLive_Entity.EntityBean entity, String tag) {
        this.entity = entity;
        this.tag = tag;
    }
}
