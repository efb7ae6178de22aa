/*
 * Holds one video record as a mutable Serializable bean: scalar fields are set one at a time
 * through setters, and a list of PlayLine objects grows through addPlayLine. Getters and setters
 * pass values through unchanged. They do no validation, copying or defaulting beyond Java's own
 * field defaults. The play-line list is created with the object and handed out directly, so
 * callers and this object share it. toString walks every field in declaration order and then the
 * list. No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields makes earlier serialized copies unreadable.
 */
package com.prisatec.cainfun.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain Serializable bean whose snake_case field names mirror the keys of the JSON
 * payload. Renaming a field changes its toString label, its getter and setter names and its
 * serialized form. Keep the names unless every mapping that reads them is changed too.
 */
public class Video implements Serializable {
    /**
     * Reference fields such as this one stay null until their setter runs. Their getters then
     * return null, and toString prints the text null inside the quotes, for example actors='null'.
     */
    private String actors;
    /**
     * Numeric fields are primitives, so a value never set reads as 0 and cannot be told apart from
     * an explicit 0. Code that needs to know whether a value arrived must track that elsewhere.
     */
    private long album_id;
    private String alias;
    private long buy_mode;
    private long category_child_id;
    /**
     * This field and the other int fields take int setters while the ids next to them are long. A
     * caller holding a long must cast, and casting a value above 2147483647 wraps it to a negative
     * number.
     */
    private int category_child_id_status;
    private long category_pid;
    private int category_pid_status;
    private long charging_mode;
    private long collection_id;
    /**
     * create_at, update_at, release_at and shelf_at are kept as raw longs. Nothing here converts,
     * compares or checks them, so they keep whatever unit the producer used.
     */
    private long create_at;
    private long cycle;
    private String cycle_img;
    private String directors;
    private long douban_score;
    private String douban_score_id;
    private long duration;
    private int end;
    private String gif;
    private long gold;
    private String horizontal_poster;
    /**
     * id is an int while album_id and collection_id are long, so setId accepts only values within
     * the int range.
     */
    private int id;
    private long imdb_score;
    private String imdb_score_id;
    private String introduce;
    private int is_show;
    private String label;
    private String language;
    private String longroduce;
    private String note;
    private long number;
    /**
     * play_url is a single string kept apart from playLineList. Nothing in this class keeps the
     * two consistent, so setting one does not change the other.
     */
    private String play_url;
    private int play_url_put_in;
    private long popularity_day;
    private long popularity_month;
    private long popularity_sum;
    private long popularity_week;
    private String publish;
    private long recommend;
    private String region;
    private long release_at;
    private String screenshot;
    private String serial_number;
    private long shelf_at;
    private int site_id;
    private long status;
    private String surface_plot;
    private String title;
    private int titles_time;
    private long total;
    private int trailer_time;
    private String unit;
    private long update_at;
    private int use_local_image;
    private String vertical_poster;
    private long watch;
    /**
     * year is text rather than a number, so it keeps exactly what was passed, leading zeros or
     * non-digits included. It cannot be compared numerically without parsing.
     */
    private String year;
    /**
     * Initialised inline, so every Video made by the constructor starts with an empty, non-null
     * list, and there is no setter to replace it. The list is written along with the other fields
     * when the object is serialized. That needs each PlayLine in it to be serializable, or writing
     * fails with NotSerializableException.
     */
    private List<PlayLine> playLineList = new ArrayList<>();

    /**
     * Appends at the end without checks. Duplicates and null are kept, and the order of calls
     * becomes list order, so the first line added sits at index 0.
     */
    public void addPlayLine(PlayLine playLine){
        this.playLineList.add(playLine);
    }

    /**
     * Returns the live list, not a copy. Adding, removing or clearing through it changes this
     * Video and what toString prints.
     */
    public List<PlayLine> getPlayLineList(){
        return playLineList;
    }

    /**
     * The string is built fresh on every call and grows with the number of play lines. With only
     * title set to A and no lines added, it begins Video{actors='null', album_id=0, and ends with
     * title='A', then the remaining fields, year='null', playLineList=[]}.
     */
    @NonNull
    @Override
    public String toString() {
        return "Video{" +
                "actors='" + actors + '\'' +
                ", album_id=" + album_id +
                ", alias='" + alias + '\'' +
                ", buy_mode=" + buy_mode +
                ", category_child_id=" + category_child_id +
                ", category_child_id_status=" + category_child_id_status +
                ", category_pid=" + category_pid +
                ", category_pid_status=" + category_pid_status +
                ", charging_mode=" + charging_mode +
                ", collection_id=" + collection_id +
                ", create_at=" + create_at +
                ", cycle=" + cycle +
                ", cycle_img='" + cycle_img + '\'' +
                ", directors='" + directors + '\'' +
                ", douban_score=" + douban_score +
                ", douban_score_id='" + douban_score_id + '\'' +
                ", duration=" + duration +
                ", end=" + end +
                ", gif='" + gif + '\'' +
                ", gold=" + gold +
                ", horizontal_poster='" + horizontal_poster + '\'' +
                ", id=" + id +
                ", imdb_score=" + imdb_score +
                ", imdb_score_id='" + imdb_score_id + '\'' +
                ", introduce='" + introduce + '\'' +
                ", is_show=" + is_show +
                ", label='" + label + '\'' +
                ", language='" + language + '\'' +
                ", longroduce='" + longroduce + '\'' +
                ", note='" + note + '\'' +
                ", number=" + number +
                ", play_url='" + play_url + '\'' +
                ", play_url_put_in=" + play_url_put_in +
                ", popularity_day=" + popularity_day +
                ", popularity_month=" + popularity_month +
                ", popularity_sum=" + popularity_sum +
                ", popularity_week=" + popularity_week +
                ", publish='" + publish + '\'' +
                ", recommend=" + recommend +
                ", region='" + region + '\'' +
                ", release_at=" + release_at +
                ", screenshot='" + screenshot + '\'' +
                ", serial_number='" + serial_number + '\'' +
                ", shelf_at=" + shelf_at +
                ", site_id=" + site_id +
                ", status=" + status +
                ", surface_plot='" + surface_plot + '\'' +
                ", title='" + title + '\'' +
                ", titles_time=" + titles_time +
                ", total=" + total +
                ", trailer_time=" + trailer_time +
                ", unit='" + unit + '\'' +
                ", update_at=" + update_at +
                ", use_local_image=" + use_local_image +
                ", vertical_poster='" + vertical_poster + '\'' +
                ", watch=" + watch +
                ", year='" + year + '\'' +
                ", playLineList=" + playLineList.toString() +
                '}';
    }

    /**
     * Each getter below returns the field as stored, and each setter overwrites it with no checks.
     * Null strings, empty strings and negative numbers are all accepted.
     */
    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public long getBuy_mode() {
        return buy_mode;
    }

    public void setBuy_mode(long buy_mode) {
        this.buy_mode = buy_mode;
    }

    public long getCategory_child_id() {
        return category_child_id;
    }

    public void setCategory_child_id(long category_child_id) {
        this.category_child_id = category_child_id;
    }

    public int getCategory_child_id_status() {
        return category_child_id_status;
    }

    public void setCategory_child_id_status(int category_child_id_status) {
        this.category_child_id_status = category_child_id_status;
    }

    public long getCategory_pid() {
        return category_pid;
    }

    public void setCategory_pid(long category_pid) {
        this.category_pid = category_pid;
    }

    public int getCategory_pid_status() {
        return category_pid_status;
    }

    public void setCategory_pid_status(int category_pid_status) {
        this.category_pid_status = category_pid_status;
    }

    public long getCharging_mode() {
        return charging_mode;
    }

    public void setCharging_mode(long charging_mode) {
        this.charging_mode = charging_mode;
    }

    public long getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(long collection_id) {
        this.collection_id = collection_id;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public long getCycle() {
        return cycle;
    }

    public void setCycle(long cycle) {
        this.cycle = cycle;
    }

    public String getCycle_img() {
        return cycle_img;
    }

    public void setCycle_img(String cycle_img) {
        this.cycle_img = cycle_img;
    }

    public String getDirectors() {
        return directors;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    /**
     * The score is held as a long, so only whole values pass through this getter and its setter.
     */
    public long getDouban_score() {
        return douban_score;
    }

    public void setDouban_score(long douban_score) {
        this.douban_score = douban_score;
    }

    public String getDouban_score_id() {
        return douban_score_id;
    }

    public void setDouban_score_id(String douban_score_id) {
        this.douban_score_id = douban_score_id;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public long getGold() {
        return gold;
    }

    public void setGold(long gold) {
        this.gold = gold;
    }

    public String getHorizontal_poster() {
        return horizontal_poster;
    }

    public void setHorizontal_poster(String horizontal_poster) {
        this.horizontal_poster = horizontal_poster;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getImdb_score() {
        return imdb_score;
    }

    public void setImdb_score(long imdb_score) {
        this.imdb_score = imdb_score;
    }

    public String getImdb_score_id() {
        return imdb_score_id;
    }

    public void setImdb_score_id(String imdb_score_id) {
        this.imdb_score_id = imdb_score_id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * is_show is stored as the int given; nothing here restricts it to particular values.
     */
    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLongroduce() {
        return longroduce;
    }

    public void setLongroduce(String longroduce) {
        this.longroduce = longroduce;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public int getPlay_url_put_in() {
        return play_url_put_in;
    }

    public void setPlay_url_put_in(int play_url_put_in) {
        this.play_url_put_in = play_url_put_in;
    }

    public long getPopularity_day() {
        return popularity_day;
    }

    public void setPopularity_day(long popularity_day) {
        this.popularity_day = popularity_day;
    }

    public long getPopularity_month() {
        return popularity_month;
    }

    public void setPopularity_month(long popularity_month) {
        this.popularity_month = popularity_month;
    }

    /**
     * popularity_sum is stored independently of the day, week and month counters. Setting those
     * does not update it, and no sum is computed here.
     */
    public long getPopularity_sum() {
        return popularity_sum;
    }

    public void setPopularity_sum(long popularity_sum) {
        this.popularity_sum = popularity_sum;
    }

    public long getPopularity_week() {
        return popularity_week;
    }

    public void setPopularity_week(long popularity_week) {
        this.popularity_week = popularity_week;
    }

    public String getPublish() {
        return publish;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public long getRecommend() {
        return recommend;
    }

    public void setRecommend(long recommend) {
        this.recommend = recommend;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public long getRelease_at() {
        return release_at;
    }

    public void setRelease_at(long release_at) {
        this.release_at = release_at;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public long getShelf_at() {
        return shelf_at;
    }

    public void setShelf_at(long shelf_at) {
        this.shelf_at = shelf_at;
    }

    public int getSite_id() {
        return site_id;
    }

    public void setSite_id(int site_id) {
        this.site_id = site_id;
    }

    /**
     * status is long while category_pid_status and category_child_id_status are int, so copying a
     * value from status into either of them needs a cast.
     */
    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public String getSurface_plot() {
        return surface_plot;
    }

    public void setSurface_plot(String surface_plot) {
        this.surface_plot = surface_plot;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitles_time() {
        return titles_time;
    }

    public void setTitles_time(int titles_time) {
        this.titles_time = titles_time;
    }

    /**
     * total and number are separate fields with no link kept between them; nothing here checks
     * that number stays within total.
     */
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getTrailer_time() {
        return trailer_time;
    }

    public void setTrailer_time(int trailer_time) {
        this.trailer_time = trailer_time;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public int getUse_local_image() {
        return use_local_image;
    }

    /**
     * use_local_image is stored as the int given and read back unchanged; no image choice is made
     * in this class.
     */
    public void setUse_local_image(int use_local_image) {
        this.use_local_image = use_local_image;
    }

    public String getVertical_poster() {
        return vertical_poster;
    }

    public void setVertical_poster(String vertical_poster) {
        this.vertical_poster = vertical_poster;
    }

    public long getWatch() {
        return watch;
    }

    public void setWatch(long watch) {
        this.watch = watch;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
