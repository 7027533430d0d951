/*
 * An annotation type that only carries two int constants: UP is 1 and DOWN is 2.
 */
package cn.gardero.im.core.export.strategy;

public @interface RollType {
    int UP = 1;
    int DOWN = 2;
}
