package net;

/**
 * Socket client slot for a receiver's Wi-Fi link; WifiService holds one but nothing in this
 * program opens it.
 */
public class ElrsWifiSocketClient {
}
