/*
 * Groups the device, network, content-parameter and GPS beans of one request, each behind a plain
 * getter and setter. No field has a default, so each getter returns null until its setter has been
 * called.
 */
package com.cmcm.baidu.feed.bean.request;

public class DataBean {

    private DeviceBean device;

    private NetWorkBean network;
    private ContentParamsBean contentParams;
    private GPSBean gps;

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public NetWorkBean getNetwork() {
        return network;
    }

    public void setNetwork(NetWorkBean network) {
        this.network = network;
    }

    public ContentParamsBean getContentParams() {
        return contentParams;
    }

    public void setContentParams(ContentParamsBean contentParams) {
        this.contentParams = contentParams;
    }

    public GPSBean getGps() {
        return gps;
    }

    public void setGps(GPSBean gps) {
        this.gps = gps;
    }


}
