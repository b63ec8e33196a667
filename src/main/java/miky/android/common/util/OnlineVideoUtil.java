/*
 * Turns a video page URL into a list of direct media links. It fetches a third-party parsing page
 * with Jsoup and collects the href of each anchor found in one slice of that page's HTML. A lazily
 * created shared instance exposes getVideoUrl, which delegates to getListUrl, which uses
 * urlToDocument for the HTTP GET.
 */
package miky.android.common.util;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class OnlineVideoUtil {

	private static OnlineVideoUtil mOnlineVideoUtil;
	
    public static OnlineVideoUtil getInstance(){
		
		if (mOnlineVideoUtil == null) {
			
			mOnlineVideoUtil = new OnlineVideoUtil();
		}
		
		return mOnlineVideoUtil;
	}
    
    
    private Document urlToDocument(String url) throws IOException{
	    // Waits up to 6000 ms and sends a fixed user agent string with the request.
	    return Jsoup.connect(url).timeout(6000).userAgent("AppleCoreMedia/1.0.0.7B367 (iPad; U; CPU OS 4_3_3 like Mac OS X)").get();
    } 
    
    private List<String> getListUrl(String url)
    {
        List<String> result = new ArrayList<String>();
    	try
        {
            Document localDocument = urlToDocument(String.format("http://www.flvcd.com/parse.php?flag=one&format=super&kw=%s",URLEncoder.encode(url, "UTF-8")));
            String str = localDocument.html();
            // Keeps only the text between the "downLoad url" and "user time" markers, parses it
            // again as the body and takes its anchors. If either marker is missing, substring
            // throws and the catch returns null.
            Elements es = localDocument.html(str.substring(str.indexOf("downLoad url"), str.indexOf("user time"))).getElementsByTag("a");
            if (es != null)
            {
                for (int i = 0; i < es.size(); i++)
                {
                    // absUrl resolves relative links against the base URI of the fetched page, and
                    // gives an empty string when it cannot.
                    result.add(es.get(i).absUrl("href"));
                }

                return result;
            }
            
            return result;
        }
        catch (Exception localException)
        {
        	localException.printStackTrace();
        	try
			{
				return null;
			} catch (Exception e) {
				
			}
        }
        
        return null;
    }
    
    /**
     * Returns null on any fetch or parse failure; otherwise returns a list that may be empty.
     */
    public List<String> getVideoUrl(String url) {
    	return getListUrl(url);
    }
}
