/*
 * Holds one shared instance and a factory that builds a new GameConfig with fixed arguments on
 * each call.
 */
package support;

import config.GameConfig;
final class DefaultConfig
{
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    public static GameConfig create()
    {
        return new GameConfig(1, 8, 22);
    }

    private DefaultConfig()
    {
    }
}
