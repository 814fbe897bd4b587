package cn.garberio.kandidate.net.event;

/**
 * RxBus event sent when the network connection comes or goes.
 */
public class NetworkConnectChangedEvent {
    private final boolean connect;

    public NetworkConnectChangedEvent(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
