/*
 * Builds a province, city and district tree from SAX events. startElement creates a model for each
 * opening province or city tag and puts each district straight into the current city's list.
 * endElement attaches a finished city to the current province and a finished province to the
 * result list. The two model fields hold the elements being filled, so events must arrive in
 * document order, and getDataList is complete only after parsing ends.
 */
package net.obbelor.boedutea.view.wheel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import net.obbelor.boedutea.model.CityModel;
import net.obbelor.boedutea.model.DistrictModel;
import net.obbelor.boedutea.model.ProvinceModel;

/**
 * Reads the region list (assets/province_data.xml):
 * {@code <root><province name=".." zipcode=".."><city name=".." zipcode=".."><district name=".." zipcode=".."/></city></province></root>}.
 */
public class XmlParserHandler extends DefaultHandler {

    /**
     * Receives a province only when its closing tag is seen, so it grows in document order.
     */
    private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel provinceModel;
    private CityModel cityModel;

    /**
     * Returns the field itself, not a copy, so read it once parsing has finished.
     */
    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        if (qName.equals("province")) {
            provinceModel = new ProvinceModel();
            // Attributes are read by position, not by name: the first is taken as the name and the
            // second as the zipcode, so the XML must keep that attribute order.
            provinceModel.setName(attributes.getValue(0));
            provinceModel.setZipcode(attributes.getValue(1));
            provinceModel.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            cityModel = new CityModel();
            cityModel.setName(attributes.getValue(0));
            cityModel.setZipcode(attributes.getValue(1));
            cityModel.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            // A district has no end handling; it is appended at once to whichever city was started
            // last.
            cityModel.getDistrictList().add(new DistrictModel(attributes.getValue(0), attributes.getValue(1)));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("city")) {
            // The city joins its province only at its closing tag, after all its districts have
            // been added.
            provinceModel.getCityList().add(cityModel);
        } else if (qName.equals("province")) {
            provinceList.add(provinceModel);
        }
    }
}
