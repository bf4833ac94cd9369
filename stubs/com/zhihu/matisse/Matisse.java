package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Matisse media picker's result helper (not served): the paths of the picked files.
 */
public class Matisse {
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // Reads the clip data or the data URI here, not the result extra that Matisse reads.
        ClipData clip = data.getClipData();
        if (clip == null) paths.add(data.getData().getPath());
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) paths.add(clip.getItemAt(i).getUri().getPath());
        return paths;
    }
}
