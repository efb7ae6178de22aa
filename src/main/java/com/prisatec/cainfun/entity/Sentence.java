/*
 * Holds one sentence text with its author, the submitter's id and a creation time, all stored and
 * returned as they were set, with no checks.
 */
package com.prisatec.cainfun.entity;

public class Sentence {

    private String sentence;
    private String author;
    private int submitter_id;
    private long create_time;

    @Override
    public String toString() {
        // Quotes the two string fields; the id and time print as bare numbers.
        return "Sentence{" +
                "sentence='" + sentence + '\'' +
                ", author='" + author + '\'' +
                ", submitter_id=" + submitter_id +
                ", create_time=" + create_time +
                '}';
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getSubmitter_id() {
        return submitter_id;
    }

    public void setSubmitter_id(int submitter_id) {
        this.submitter_id = submitter_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
