package primitives.frames;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the web page that held the applet, doing the host's part and no more: it makes
 * the applet, hands it its parameters, puts it in a window, calls init, lays the window out, calls
 * start and shows the window; closing the window calls stop and destroy. For a FramesListener it adds a row of scene
 * buttons 0 to scenes - 1, as the page chose the scene.
 * Usage: java -cp target/classes primitives.frames.Launcher AppletClass [name=value ...]
 */
@SuppressWarnings("removal")
public class Launcher implements AppletStub
{
    private final Map<String, String> parameters = new HashMap<>();

    private Launcher(String[] pairs)
    {
        for (String pair : pairs)
        {
            String[] nameValue = pair.split("=", 2);
            parameters.put(nameValue[0], nameValue[1]);
        }
    }

    public static void main(String[] args) throws Exception
    {
        Frames applet = (Frames) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        String[] pairs = Arrays.copyOfRange(args, 1, args.length);
        EventQueue.invokeAndWait(() -> open(applet, pairs));
    }

    /**
     * Opens the applet in a window and starts it; call on the event thread.
     */
    public static Frame open(Frames applet, String... pairs)
    {
        applet.setStub(new Launcher(pairs));
        Frame window = new Frame(applet.getClass().getName());
        applet.setPreferredSize(new Dimension(800, 400));
        window.add(applet, BorderLayout.CENTER);
        applet.init();
        if (applet instanceof FramesListener)
        {
            Panel buttons = new Panel();
            for (int i = 0; i < applet.getParam("scenes", 0); i++)
            {
                int scene = i;
                Button button = new Button(Integer.toString(scene));
                button.addActionListener(e -> ((FramesListener) applet).changeFrame(scene));
                buttons.add(button);
            }
            window.add(buttons, BorderLayout.SOUTH);
        }
        window.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                applet.stop();
                applet.destroy();
                System.exit(0);
            }
        });
        // Laid out, every drawArea has its size; start runs before the window shows, so no paint
        // reaches an applet that is still starting.
        window.pack();
        applet.start();
        window.setVisible(true);
        return window;
    }

    public boolean isActive()
    {
        return true;
    }

    public URL getDocumentBase()
    {
        return null;
    }

    public URL getCodeBase()
    {
        return null;
    }

    public String getParameter(String name)
    {
        return parameters.get(name);
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
    }
}
