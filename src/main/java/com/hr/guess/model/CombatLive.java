/*
 * Plain data holder extending GsonDto with a name, an int numbers value, a url and a videoPic
 * string. Each is read and replaced only through a matching getter and setter, with no checks or
 * conversion.
 */
package com.hr.guess.model;

import com.hr.guess.rest.GsonDto;

public class CombatLive extends GsonDto {

    private String name;
    private int numbers;
    private String url;
    private String videoPic;

    public String getName() {
        return name;
    }

    public int getNumbers() {
        return numbers;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
