package net.obbelor.boedutea.dahua;

/** One channel of a Dahua recorder, as the camera playback list shows it. */
public class ChannelBean {
    /**
     * There is no setter, so a new instance reports a null name.
     */
    private String chnnelName;

    public String getChnnelName() {
        return chnnelName;
    }
}
