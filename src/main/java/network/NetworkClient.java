/*
 * Connects a kryonet client to a server on a background thread and hands received messages to
 * listeners on a separate single delivery thread. connect starts a worker that configures
 * serialization, restarts the client and connects, retries once through reconnect, then reports to
 * the ConnectListener. disconnect stops the client and shuts the delivery executor, which the next
 * connect replaces. The volatile connecting flag keeps overlapping connect calls out.
 */
package network;

import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Listener;

import network2.KryoSetup;
import net.Connection2;
import session.ListenerAdapter;
import events.MessageListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NetworkClient extends Client implements Connection2
{
    private int slot;
    /**
     * Set true under the connect lock and cleared by the worker thread when the attempt ends
     * either way; volatile so the guard in connect sees the worker's write.
     */
    private volatile boolean connecting;
    private boolean disconnecting;
    /**
     * The thread the messages are delivered on: a daemon, so a link left open never keeps the
     * program from exiting; disconnect ends it and the next connect starts a new one.
     */
    private volatile ExecutorService delivery = newDelivery();

    private static ExecutorService newDelivery()
    {
        return Executors.newSingleThreadExecutor(new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable runnable)
            {
                Thread thread = new Thread(runnable, "NetworkClient delivery");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public NetworkClient()
    {
        // The link is dropped after 20 s with nothing received, and TCP keep-alives go out every 5
        // s, well inside that window.
        setTimeout(20000);
        setKeepAliveTCP(5000);
    }

    @Override
    public int getSlot()
    {
        return slot;
    }

    @Override
    public void setSlot(int slot)
    {
        this.slot = slot;
    }

    @Override
    public void sendMessage(Object object)
    {
        this.sendTCP(object);
    }

    public void disconnect()
    {
        try
        {
            disconnecting = true;
            // Exceptions from stopping or shutting down are logged, not thrown to the caller.
            stop();
            delivery.shutdown();
        }
        catch (Exception e)
        {
            log.Log2.error(e);
        }
    }

    public synchronized void connect(String host, int port, ConnectListener listener)
    {
        // A call made while an attempt is running or the link is up returns at once without
        // notifying the listener.
        if (connecting || isConnected())
        {
            return;
        }
        connecting = true;
        // A prior disconnect shut the executor, so a fresh one is made before any message can be
        // queued for this connection.
        if (delivery.isShutdown())
        {
            delivery = newDelivery();
        }
        log.Log2.info("Connecting to %s:%s", host, port);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    connecting = true;
                    KryoSetup.configure(NetworkClient.this);
                    // close then start drops any earlier connection and starts the update thread,
                    // which kryonet needs running for the blocking connect to complete.
                    close();
                    start();
                    // Blocks up to 7500 ms; a timeout or I/O error throws and falls into the retry
                    // below.
                    connect(7500, host, port);
                    disconnecting = false;
                    connecting = false;
                    listener.onConnected();
                }
                catch (Exception e)
                {
                    try
                    {
                        // The retry reuses the last host and port with a 5000 ms timeout; if it
                        // also fails, the client is torn down and only the second exception
                        // reaches onFailure.
                        reconnect(5000);
                        disconnecting = false;
                        connecting = false;
                        listener.onConnected();
                    }
                    catch (Exception e1)
                    {
                        connecting = false;
                        disconnect();
                        listener.onFailure(e1);
                    }
                }
            }
        }).start();
    }

    public void addMessageListener(MessageListener messageListener)
    {
        ListenerAdapter adapter = new ListenerAdapter(messageListener);
        // The listener delivers messages on the delivery thread, off kryonet's update thread.
        addListener(new Listener.QueuedListener(adapter)
        {
            @Override
            protected void queue(Runnable runnable)
            {
                // The field is read for each message, so listeners added before a reconnect post
                // to the replacement executor.
                delivery.execute(runnable);
            }
        });
    }

    @Override
    public void run()
    {
        // The update thread started by start() runs this method; any exception ends the loop
        // quietly, and the finally block stops the client whenever the loop exits.
        try
        {
            super.run();
        }
        catch (Exception ignored)
        {
        }
        finally
        {
            try
            {
                stop();
            }
            catch (Exception ignored)
            {
            }
        }
    }
}
