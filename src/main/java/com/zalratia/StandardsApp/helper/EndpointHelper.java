package com.zalratia.StandardsApp.helper;

/**
 * Remote addresses stay the defaults the code names. The Java system property "endpoint." plus
 * an address's host points that host at another server, for example
 * -Dendpoint.www.vendor.example=http://127.0.0.1:8080 sends
 * https://www.vendor.example/a.json to http://127.0.0.1:8080/a.json.
 */
public class EndpointHelper {

    public static String resolve(String url) {
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.indexOf('/', hostStart);
        if (pathStart < 0) {
            pathStart = url.length();
        }
        String server = System.getProperty("endpoint." + url.substring(hostStart, pathStart));
        return (server == null) ? url : server + url.substring(pathStart);
    }
}
