package support;

/**
 * One part of the recommend tab's data, loaded apart; the tab rebuilds its list once none is left.
 */
public abstract class AsyncLoadTask {
    public abstract void execute();
}
