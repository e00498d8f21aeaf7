/*
 * Callbacks reporting whether an asynchronous connection attempt succeeded or failed.
 */
package network;

public interface ConnectListener
{
    void onFailure(Throwable t);
    void onConnected();
}
