/*
 * Adds a String-to-String data map to BaseAsynResult; the map is null until set and is stored by
 * reference.
 */
package net.obbelor.boedutea.entity.vip;

import java.util.Map;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;

public class ResultVIPPay extends BaseAsynResult {
    private static final long serialVersionUID = 1L;
    private Map<String,String> data;

    public Map<String,String> getData() {
        return data;
    }

    public void setData(Map<String,String> data) {
        this.data = data;
    }
}
