/*
 * Manager table column titled "Signal Strength" that draws a bar icon for each device row from the
 * device's signal strength. Values 1 to 5 map to one to five bars, and any other value shows zero
 * bars. Folder rows get the grid background and no icon. Rows that are not devices fall back to an
 * icon computed once from the device given to the constructor.
 */
package com.callavo.onyxxMonnitDriver.ui;

import com.callavo.onyxxMonnitDriver.BOnyxxMonnitDevice;
import com.tridium.ui.theme.Theme;

import java.util.HashMap;

import javax.baja.driver.BDeviceFolder;
import javax.baja.gx.BBrush;
import javax.baja.gx.BImage;
import javax.baja.gx.Graphics;
import javax.baja.ui.table.TableCellRenderer;
import javax.baja.workbench.component.table.BComponentTable;
import javax.baja.workbench.component.table.ComponentTableCellRenderer;
import javax.baja.workbench.mgr.MgrColumn;

public class MonnitRssiColumn
    extends MgrColumn
{
    public MonnitRssiColumn(BOnyxxMonnitDevice dev)
    {
        this(dev, 0);
    }

    public MonnitRssiColumn(BOnyxxMonnitDevice dev, int flags)
    {
        super("Signal Strength", flags);
        
        // The device is leased before its signal strength is read for the fallback icon.
        dev.lease();
        
        rssiIcon = getRssiImage(dev.getSignalStrength());
		
        prefWidth = 28;

    }
	
	/**
	 * Maps a strength to an icon, for example 3 gives threeBars and 0 or 7 gives zeroBars.
	 */
	private BImage getRssiImage(int rssi) {
		BImage rssiImage = BImage.make("module://icons/x16/zeroBars.png");
		switch (rssi) {
		case 1:
			rssiImage = BImage.make("module://icons/x16/oneBar.png");
			break;
		case 2:
			rssiImage = BImage.make("module://icons/x16/twoBars.png");
			break;
		case 3:
			rssiImage = BImage.make("module://icons/x16/threeBars.png");
			break;
		case 4:
			rssiImage = BImage.make("module://icons/x16/fourBars.png");
			break;
		case 5:
			rssiImage = BImage.make("module://icons/x16/fiveBars.png");
			break;
		default:
			break;
		}
		return rssiImage;
	}

    /**
     * Returns the row itself so the renderer receives the component and can check its type.
     */
    public Object get(Object row)
    {
        return row;
    }

    public TableCellRenderer getCellRenderer()
    {
        return renderer;
    }

//////////////////////////////////////////////////////////////////////////
// CellRenderer
//////////////////////////////////////////////////////////////////////////

    class CellRenderer
        extends ComponentTableCellRenderer
    {
        public BBrush getBackground(Cell cell)
        {
            // Folder rows are painted with the grid brush to set them apart from device rows.
            if (cell.value instanceof BDeviceFolder)
                return Theme.table().getGridBrush();
             
            return super.getBackground(cell);
        }
        
        public double getPreferredCellWidth(Cell cell)
        {
            return prefWidth;
        }

        /**
         * The background is always painted first; folder rows stop there with no icon.
         */
        public void paintCell(Graphics g, Cell cell)
        {
            paintCellBackground(g, cell);

            if (cell.value instanceof BDeviceFolder)
            {
                return;
            }

            BImage image = rssiIcon;
            if (cell.value instanceof BOnyxxMonnitDevice) {
                // Strength is read at paint time, so each repaint shows the device's current
                // value.
                image = getRssiImage(((BOnyxxMonnitDevice)(cell.value)).getSignalStrength());
            }
            
            // The 16-pixel icon is centered vertically, for example a 20-pixel cell gives y = (20
            // - 16) / 2 = 2.
            g.drawImage(image, 24, (cell.height - 16) / 2);
        }
        
        protected BComponentTable getComponentTable()
        {
            // Reaches the table through the column's manager and its model.
            return getManager().getModel().getTable();
        }
        
        HashMap cache = new HashMap();
    }
    
    static final BImage defaultIcon = BImage.make("module://icons/x16/object.png");
    
    TableCellRenderer renderer = new CellRenderer();
    BImage rssiIcon;
    double prefWidth;
}
