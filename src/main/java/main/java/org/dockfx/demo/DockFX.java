/*
 * Builds a DockPane sized from the primary screen minus the metrics window's left panel, then
 * docks four table windows built from the parsed metrics XML, and later opens extra tables as
 * floating windows or starts an external plot process. The constructor must set nDockNodeWidth,
 * nDockNodeHeight and dockImage before fnAddMultipleWindows, because fnAddTreeDock reads all
 * three. Every docked node's key goes into the static lhsDockedListIds set, which
 * fnAddNewMetricsFloatingWindow checks to bring an open window forward instead of creating a
 * second one. The id set, docked count, node width and plot process are static, so all instances
 * share them.
 */
package main.java.org.dockfx.demo;

import com.quanenor.netsim.simulation.metrics.window.ErrorMsgs;
import com.quanenor.netsim.simulation.metrics.window.MetricsWindow;
import com.quanenor.netsim.simulation.metrics.window.MetricsXMLFileRead;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Screen;

import main.java.org.dockfx.DockNode;
import main.java.org.dockfx.DockPane;
import main.java.org.dockfx.DockPos;
import main.table.TableCreaion;

public class DockFX {
  public  DockPane dockPane;
  public  Image dockImage;
  public ScrollPane scrollPane;
  public static double nDockNodeWidth=0;
  public double nDockNodeHeight=0;
  public static LinkedHashSet<String> lhsDockedListIds = new LinkedHashSet<>();
  public static int nCurrentDockedCount=0;
  public static Process process2;
  
  public DockFX() {
      
     dockPane = new DockPane();    
     double nWidth = Screen.getPrimary().getVisualBounds().getWidth();
     double nHeight = Screen.getPrimary().getVisualBounds().getHeight();
     // The minimum width leaves the left panel plus 10 pixels free, and the minimum height is 85%
     // of the screen. For example, a 1920x1040 visual area with a 300-pixel panel gives 1610 by
     // 884.
     dockPane.setMinSize((nWidth-(MetricsWindow.fngetMaxLeftPanelWidth()+10)), (nHeight-nHeight*0.15));
     System.out.println(nWidth-MetricsWindow.fngetMaxLeftPanelWidth());
     // At 49% of the free width and 47% of the height, two nodes fit side by side and two fit
     // stacked. The same 1920x1040 screen with a 300-pixel panel gives 793.8 by 488.8.
     nDockNodeWidth=0.49*(nWidth-MetricsWindow.fngetMaxLeftPanelWidth());
     nDockNodeHeight=0.47*nHeight;
     System.out.println("Width "+nDockNodeWidth+" Height "+nDockNodeHeight);
          
     File file = new File(this.getClass().getResource("/resources/org/dockfx/demo/docknode.png").toExternalForm());
      dockImage = new Image(file.toURI().toString());
      fnAddMultipleWindows(dockPane, dockImage);
     Application.setUserAgentStylesheet("MODENA");
     DockPane.initializeDefaultUserAgentStylesheet();
  }
  
  public DockNode fnAddMultipleWindows(DockPane dockPane, Image dockImage)
  {
      DockNode treeDock=null;
    
    String[] szList = fnGetWindowList();
    // Window i docks at arrayDockPos[i] against docknode[arraySiblingIndex[i]]. The first window's sibling is still
    // null, so it docks on the pane. The second and third dock against the first, and the fourth
    // against the second. These arrays hold four entries, matching fnGetWindowList.
    DockPos[] arrayDockPos={DockPos.LEFT,DockPos.RIGHT,DockPos.BOTTOM,DockPos.TOP};
    DockNode[] docknode=new DockNode[4];
    // index into docknode of the sibling each window is docked against
    int[] arraySiblingIndex={0,0,0,1};
    docknode[0]=null;
    // fnGetWindowList always returns four entries, which matches the four-slot arrays above.
    for (int i = 0; i < szList.length; i++) {
        
    // A "Plots@" entry docks nothing and stores the most recent node, possibly null, as a later
    // sibling. It still counts toward nCurrentDockedCount.
    if (szList[i].startsWith("Plots@")) {
        docknode[i]=treeDock;
        ++nCurrentDockedCount;
    } else {
        treeDock = fnAddTreeDock(treeDock, fnCreateTable(szList[i], false), fngetTitle(szList[i])+"_Table", arrayDockPos[i], szList[i], nDockNodeWidth, nDockNodeHeight,docknode[arraySiblingIndex[i]]);
        docknode[i]=treeDock;
        ++nCurrentDockedCount;
    }

    }
      
      // Returns the last node docked, or null if no table window was docked.
      return treeDock;
      
  }
  
  public DockPane fngetDockPane()
  {
      return dockPane;  
  }
  
  
  
  public VBox fnCreateTable(String szKey, boolean bPrintStatus) {
      
      VBox children=new VBox();
      children.setStyle("-fx-border-color: #ffffff");
      ArrayList<String> arrayTableHeaders=MetricsXMLFileRead.getInstance().lhmMenuChildList.get(szKey);
     
      
      // A key with no child list falls back to the "IP_Metrics" tables.
      if(MetricsXMLFileRead.getInstance().lhmMenuChildList.get(szKey)==null)
      {
          ArrayList<String> arrayTableHeaders1=MetricsXMLFileRead.getInstance().lhmMenuChildList.get("IP_Metrics");
          for(String szTableKey:arrayTableHeaders1)
          {
            ArrayList<String> arrayTHShowList=MetricsXMLFileRead.getInstance().lhmAllTableHeaders.get(szTableKey+"@TH@Show");
            ArrayList<String> arrayTHHideList=MetricsXMLFileRead.getInstance().lhmAllTableHeaders.get(szTableKey+"@TH@Hide");
            String[][] szdata= fngetRowData(szTableKey);
          
          
              try {
                  children.getChildren().add(new TableCreaion(szTableKey+"@TR@", arrayTHShowList, arrayTHHideList, szdata,fngetTitle(szTableKey),bPrintStatus));
              } catch (MalformedURLException e) {
                  e.printStackTrace();
              }
          }
      }
      else
      {
      for(String szTableKey:arrayTableHeaders)
      {
          
          
          ArrayList<String> arrayTHShowList=MetricsXMLFileRead.getInstance().lhmAllTableHeaders.get(szTableKey+"@TH@Show");
        
          ArrayList<String> arrayTHHideList=MetricsXMLFileRead.getInstance().lhmAllTableHeaders.get(szTableKey+"@TH@Hide");
            
          String[][] szdata= fngetRowData(szTableKey);
          try {
                  children.getChildren().add(new TableCreaion(szTableKey+"@TR@", arrayTHShowList, arrayTHHideList, szdata,fngetTitle(szTableKey),bPrintStatus));
              } catch (MalformedURLException e) {
                  e.printStackTrace();
              }
      }
     }
      return children;
  }
  
  
  private String[][] fngetRowData(String szKey)
  {
      LinkedHashMap<String, ArrayList<String>> lhmTempRowData=MetricsXMLFileRead.getInstance().lhmAllTableRows.get(szKey+"@TR");
      String[][] szData=new String[lhmTempRowData.size()][];
      for(int i=0;i<lhmTempRowData.size();i++)
      {
          szData[i]=lhmTempRowData.get(szKey+"@TR@"+i).toArray(new String[0]);
      }
      return szData;
  }

                  
    
    /**
     * Keeps the text after the last '@': "Plots@Delay" gives "Delay", and a string with no '@'
     * comes back whole. Trailing empty parts are dropped by split, so "A@B@" gives "B".
     */
    public String fngetTitle(String szTitle)
    {

        String[] szarrSplitedStr=szTitle.split("@");
        szTitle=szarrSplitedStr[szarrSplitedStr.length-1];
        return szTitle;
    }
    
    public String[] fnGetWindowList()
    {
        String[] szList=new String[4];
        int i;
        szList[0]="Application_Metrics";
        szList[1]="Queue_Metrics";
        szList[2]="Link_Metrics";
          // The network name is compared ignoring case; GSM, CDMA and UWAN get IP_Metrics as the
          // fourth window, and anything else gets TCP_Metrics.
          if(MetricsWindow.networkNamefromappData.equalsIgnoreCase("GSM")||MetricsWindow.networkNamefromappData.equalsIgnoreCase("CDMA")||MetricsWindow.networkNamefromappData.equalsIgnoreCase("UWAN"))
            szList[3]="IP_Metrics";
          else
            szList[3]="TCP_Metrics";
        
        i=4;
        for(String szMenuName:MetricsXMLFileRead.getInstance().arryMenuNames)
        {
            // With i already at 4, the loop leaves on its first pass, so the returned list is
            // always the four names set above.
            if(i==4)
            break;
            if(!(Arrays.asList(szList).contains(szMenuName)))
            {
                szList[i]=szMenuName;
                ++i;
            }
        }
        
        return szList;
        
    }
    
  

  
  public void fnAddNewMetricsFloatingWindow(String szKey)
  {
      DockNode treeDock=null;
      // A key that is already docked is only brought to the front, so one key never gets two
      // windows.
      if(fngetDockNodesIds().contains(szKey))
          dockPane.fnBringFloatingToFront(szKey);
      else
      {
          if(szKey.startsWith("Plots@"))
          {
              // For "Plots@Delay" this checks for "plot_Delay.txt" in the app temp directory. The
              // external plotter gets that directory and file name, and its output and error
              // streams go to this process's console.
              if(new File(MetricsWindow.szAppTempPath+File.separator+"plot"+"_"+fngetTitle(szKey)+".txt").exists())
              {
              ProcessBuilder pb1 = new ProcessBuilder("NetSimPlot.exe", "-path",
                  MetricsWindow.szAppTempPath + File.separator, "-plotfile", "plot" + "_" + fngetTitle(szKey) + ".txt");
                  pb1.redirectOutput(ProcessBuilder.Redirect.INHERIT);
                  pb1.redirectError(ProcessBuilder.Redirect.INHERIT);
              try {
                   
                  // Only the latest plot process is kept in the shared static field. If start
                  // fails, the trace is printed and the field keeps its previous value.
                  process2 = pb1.start();
              } 
              
              catch (IOException e) {
                  e.printStackTrace();
              }
            }
              else
                  ErrorMsgs.errormsg("Plot files were not selected","Plot files were not selected (by the user) for saving during prior save operation. Please re-run the experiment to generate and view plots","","Warning");
          }
          else
          {
        // Floating tables dock at CENTER with no sibling, then float into a new window.
        treeDock=fnAddTreeDock(treeDock, fnCreateTable(szKey, false), fngetTitle(szKey)+"_Table", DockPos.CENTER, szKey, nDockNodeWidth, nDockNodeHeight,null);
        treeDock.setFloatingNewWindow(treeDock,true);
          }
      }
  }
  
  
  /**
   * The incoming treeDock argument is replaced by a new node that uses dockImage as its icon. With
   * no sibling the node docks at a pane position; otherwise it docks relative to the sibling. Its
   * id is set to szKey and added to the shared set, which keeps keys in insertion order and
   * ignores a repeated key.
   */
  public DockNode fnAddTreeDock(DockNode treeDock,Node node, String szTitle,DockPos position,String szKey,double width, double height,DockNode sibling) {
        
      treeDock = new DockNode(node, szTitle, new ImageView(dockImage));
      treeDock.setPrefSize(width, height);
      if(sibling==null)
        treeDock.dock(dockPane, position);
      else
        treeDock.dock(dockPane, position, sibling);
        treeDock.setId(szKey);
        fngetDockNodesIds().add(szKey);
        return treeDock;
  }
  
  
  
  public static LinkedHashSet<String> fngetDockNodesIds() {
      return lhsDockedListIds;
  }
  
  /**
   * This counter is only increased, once per window-list entry in fnAddMultipleWindows, and it is
   * shared by every instance.
   */
  public static int fngetCurrentDockNodeCount() {
      return nCurrentDockedCount;
  }


}
