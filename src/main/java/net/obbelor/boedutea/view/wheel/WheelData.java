/*
 * Holds the data behind a province, city and district picker: the model lists, name lists and
 * name-keyed maps, plus the currently selected province, city, district and zip code. It has no
 * logic of its own. Every field is written and read only through its paired setter and getter, so
 * callers decide what each map holds and must keep the lists and maps consistent with each other.
 */
package net.obbelor.boedutea.view.wheel;

import java.util.List;
import java.util.Map;

import net.obbelor.boedutea.model.CityModel;
import net.obbelor.boedutea.model.DistrictModel;
import net.obbelor.boedutea.model.ProvinceModel;

/**
 * Every field starts as null until its setter runs, so a getter called first returns null.
 */
public class WheelData
{
    /** 所有省的集合 */
    private List<ProvinceModel> provinceList;

    /** 所有市的集合 */
    private List<CityModel> cityList;

    /** 所有区的集合 */
    private List<DistrictModel> districtList;

    /** 省名称列表 */
    private List<String> mProvinceData;

    /** 所有市的数据Map */
    private Map<String, String[]> mCitisDatas;

    /**
     * Maps one String key to one String value; nothing in this class fills or reads it apart from
     * its accessors.
     */
    private Map<String, String> mZipcodeDatasMap;

    /** 所有区的数据Map */
    private Map<String, String[]> mDistrictDatas;

    /**
     * Same shape as mZipcodeDatasMap, and likewise set and read only through its own accessors.
     */
    private Map<String, String> mCitisZipcodeDatasMap;

    /** 当前选中的省名称 */
    private String mCurrentProviceName;

    /** 当前选中的市名称 */
    private String mCurrentCityName;

    /** 当前选中的区名称 */
    private String mCurrentDistrictName;

    /** 当前选中的邮编 */
    private String mCurrentZipCode;

    /**
     * Returns the stored list itself, so changes made through it are seen by every other holder of
     * this object.
     */
    public List<ProvinceModel> getProvinceList()
    {
        return provinceList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes by the caller show up
     * here.
     */
    public void setProvinceList(List<ProvinceModel> provinceList)
    {
        this.provinceList = provinceList;
    }

    /**
     * The four current-selection fields are independent; setting one does not clear or check the
     * others.
     */
    public String getmCurrentProviceName()
    {
        return mCurrentProviceName;
    }

    public void setmCurrentProviceName(String mCurrentProviceName)
    {
        this.mCurrentProviceName = mCurrentProviceName;
    }

    public String getmCurrentCityName()
    {
        return mCurrentCityName;
    }

    public void setmCurrentCityName(String mCurrentCityName)
    {
        this.mCurrentCityName = mCurrentCityName;
    }

    public String getmCurrentDistrictName()
    {
        return mCurrentDistrictName;
    }

    public void setmCurrentDistrictName(String mCurrentDistrictName)
    {
        this.mCurrentDistrictName = mCurrentDistrictName;
    }

    public String getmCurrentZipCode()
    {
        return mCurrentZipCode;
    }

    public void setmCurrentZipCode(String mCurrentZipCode)
    {
        this.mCurrentZipCode = mCurrentZipCode;
    }

    public Map<String, String> getmZipcodeDatasMap()
    {
        return mZipcodeDatasMap;
    }

    public void setmZipcodeDatasMap(Map<String, String> mZipcodeDatasMap)
    {
        this.mZipcodeDatasMap = mZipcodeDatasMap;
    }

    /**
     * Returns the stored map itself; looking up a key it lacks yields null rather than an empty
     * array.
     */
    public Map<String, String[]> getmCitisDatas()
    {
        return mCitisDatas;
    }

    public void setmCitisDatas(Map<String, String[]> mCitisDatas)
    {
        this.mCitisDatas = mCitisDatas;
    }

    public Map<String, String[]> getmDistrictDatas()
    {
        return mDistrictDatas;
    }

    public void setmDistrictDatas(Map<String, String[]> mDistrictDatas)
    {
        this.mDistrictDatas = mDistrictDatas;
    }

    public List<String> getmProvinceData()
    {
        return mProvinceData;
    }

    public void setmProvinceData(List<String> mProvinceData)
    {
        this.mProvinceData = mProvinceData;
    }

    public List<CityModel> getCityList()
    {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList)
    {
        this.cityList = cityList;
    }

    public List<DistrictModel> getDistrictList()
    {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList)
    {
        this.districtList = districtList;
    }

    public Map<String, String> getmCitisZipcodeDatasMap()
    {
        return mCitisZipcodeDatasMap;
    }

    public void setmCitisZipcodeDatasMap(Map<String, String> mCitisZipcodeDatasMap)
    {
        this.mCitisZipcodeDatasMap = mCitisZipcodeDatasMap;
    }

}
