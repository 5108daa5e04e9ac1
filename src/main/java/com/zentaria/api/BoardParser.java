/*
 * Reads the "BoardInfo" array of a JSON response into Board objects holding an id, an image value
 * and a URL value, in array order.
 */
package com.zentaria.api;

import com.zentaria.model.Board;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析幻灯片组件所需要的数据接口數據
 */
public final class BoardParser
{
  private ArrayList items;
  
  /**
   * An empty array gives an empty list; any element missing a key throws JSONException and no rows
   * are returned.
   */
  public final ArrayList parseBoard(String text) throws JSONException
  {
    items = new ArrayList();
    JSONArray board = new JSONObject(text).getJSONArray("BoardInfo");
    for (int i = 0; i < board.length(); i++)
    {
      JSONObject board_i = board.getJSONObject(i);
      String id = board_i.getString("ID");
      String boardImg = board_i.getString("BOARDIMG");
      String boardUrl = board_i.getString("BOARDURL");
      items.add(new Board(id, boardImg, boardUrl));
    }
    return items;
  }
}
