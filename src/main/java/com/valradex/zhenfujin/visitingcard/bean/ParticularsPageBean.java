/*
 * Holds the details of one property listing as sixteen text fields, among them name, address, site
 * area, decoration company, layout, price, floor area, orientation, floor count and completion
 * time. All values are given at once through the sixteen-argument constructor, and after that each
 * can be read or replaced alone through its getter and setter. No field is checked or converted,
 * so any of them may be null or empty, and numbers such as price or floor count stay plain strings
 * that readers must parse themselves.
 */
package com.valradex.zhenfujin.visitingcard.bean;

public class ParticularsPageBean {

    //楼盘名称
    private String name;
    //地址
    private String position;
    //占地面积
    private String bloc;
    //装修公司
    private String company;
    //户型
    private String type;
    //价格
    private String price;
    //室内布置
    private String roomsetup;
    //建筑面积
    private String centiare;
    /**
     * howmuch has no description; like every other field it is plain text, given as the ninth
     * constructor argument.
     */
    private String howmuch;
    //朝向
    private String orientation;
    //楼层总数目
    private String floor;
    //竣工时间
    private String time;
    /**
     * elevator is plain text, given as the thirteenth constructor argument.
     */
    private String elevator;
    //户型
    private String typetwo;
    /**
     * buildingnames is plain text, given as the fifteenth constructor argument.
     */
    private String buildingnames;
    //房屋状况
    private String housingsituation;

    /**
     * All sixteen parameters are String, so the compiler cannot catch two arguments passed in
     * swapped order; callers must follow the declared order exactly, for example price sixth,
     * howmuch ninth and typetwo fourteenth.
     */
    public ParticularsPageBean(String name, String position, String bloc, String company, String type, String price, String roomsetup, String centiare
    ,String howmuch,String orientation,String floor,String time,String elevator,String typetwo,String buildingnames,String housingsituation) {
        this.name = name;
        this.position = position;
        this.bloc = bloc;
        this.company = company;
        this.type = type;
        this.price = price;
        this.roomsetup = roomsetup;
        this.centiare = centiare;
        this.howmuch = howmuch;
        this.orientation = orientation;
        this.floor = floor;
        this.time = time;
        this.elevator = elevator;
        this.typetwo = typetwo;
        this.buildingnames = buildingnames;
        this.housingsituation = housingsituation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBloc() {
        return bloc;
    }

    public void setBloc(String bloc) {
        this.bloc = bloc;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoomsetup() {
        return roomsetup;
    }

    public void setRoomsetup(String roomsetup) {
        this.roomsetup = roomsetup;
    }

    public String getCentiare() {
        return centiare;
    }

    public void setCentiare(String centiare) {
        this.centiare = centiare;
    }


    public String getHowmuch() {
        return howmuch;
    }

    public void setHowmuch(String howmuch) {
        this.howmuch = howmuch;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getElevator() {
        return elevator;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    /**
     * typetwo has the same layout label as type but is a separate value, set from the fourteenth
     * constructor argument.
     */
    public String getTypetwo() {
        return typetwo;
    }

    public void setTypetwo(String typetwo) {
        this.typetwo = typetwo;
    }

    public String getBuildingnames() {
        return buildingnames;
    }

    public void setBuildingnames(String buildingnames) {
        this.buildingnames = buildingnames;
    }

    public String getHousingsituation() {
        return housingsituation;
    }

    public void setHousingsituation(String housingsituation) {
        this.housingsituation = housingsituation;
    }
}
