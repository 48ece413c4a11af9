package com.zalbetra.ZalbetraPosAktarim;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.LinkedList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Plays the user of the program's windows in tests: picks the queued files in each file dialog
 * (null cancels it), notes and closes each message box, and clicks buttons by their text.
 */
public class Kullanici {
    private final Deque<File> dosyalar = new LinkedList<>();
    public final List<String> mesajlar = Collections.synchronizedList(new ArrayList<>());
    private final Timer timer;

    public Kullanici() {
        timer = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                JFileChooser chooser = bul(w, JFileChooser.class);
                JOptionPane pane = bul(w, JOptionPane.class);
                if (chooser != null) {
                    File f;
                    synchronized (this.dosyalar) {
                        f = this.dosyalar.isEmpty() ? null : this.dosyalar.poll();
                    }
                    if (f == null) chooser.cancelSelection();
                    else {
                        chooser.setSelectedFile(f);
                        chooser.approveSelection();
                    }
                } else if (pane != null && modalDongude()) {
                    mesajlar.add(String.valueOf(pane.getMessage()));
                    pane.setValue(pane.getOptions() != null ? pane.getOptions()[0] : JOptionPane.OK_OPTION);
                }
            }
        });
        timer.start();
    }

    /**
     * False while a thread is inside Dialog.show but not yet in its modal loop: a message box
     * shown from a worker thread and closed in that moment (no user is that quick) leaves the
     * worker waiting for ever.
     */
    private static boolean modalDongude() {
        for (StackTraceElement[] yigin : Thread.getAllStackTraces().values())
            for (StackTraceElement e : yigin) {
                if (e.getClassName().equals("java.awt.WaitDispatchSupport") && e.getMethodName().equals("enter")) break;
                if (e.getClassName().equals("java.awt.Dialog") && e.getMethodName().equals("show")) return false;
            }
        return true;
    }

    public void dosyalarSec(File... secilenler) {
        synchronized (dosyalar) {
            for (File f : secilenler) dosyalar.add(f);
        }
    }

    /**
     * Stops answering and closes every window the test left open.
     */
    public void bitir() throws Exception {
        timer.stop();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    /**
     * Fails when the program showed its error window.
     */
    public static void hataYok() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            if (acik(Frm_HataYakalama.class) != null)
                throw new AssertionError("hata penceresi: " + acik(Frm_HataYakalama.class).lbl_mesaj.getText());
        });
    }

    public static <T> T bul(Component c, Class<T> tip) {
        if (tip.isInstance(c)) return tip.cast(c);
        if (c instanceof Container)
            for (Component alt : ((Container) c).getComponents()) {
                T t = bul(alt, tip);
                if (t != null) return t;
            }
        return null;
    }

    public static AbstractButton dugme(Component c, String yazi) {
        if (c instanceof AbstractButton && yazi.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
        if (c instanceof Container)
            for (Component alt : ((Container) c).getComponents()) {
                AbstractButton b = dugme(alt, yazi);
                if (b != null) return b;
            }
        return null;
    }

    /**
     * Clicks the button on the event thread and returns at once, as a modal dialog may follow.
     */
    public static void tikla(Component pencere, String yazi) {
        SwingUtilities.invokeLater(() -> dugme(pencere, yazi).doClick());
    }

    public static void bekle(BooleanSupplier kosul, String neyi) throws InterruptedException {
        long son = System.currentTimeMillis() + 60_000;
        while (!kosul.getAsBoolean()) {
            if (System.currentTimeMillis() > son) throw new AssertionError("beklenmedi: " + neyi);
            Thread.sleep(50);
        }
    }

    public void mesajBekle(String mesaj) throws InterruptedException {
        bekle(() -> mesajlar.contains(mesaj), mesaj + " (gelen: " + mesajlar + ")");
    }

    /**
     * The showing window of a class, once it has opened.
     */
    public static <T extends Window> T pencere(Class<T> tip) throws InterruptedException {
        bekle(() -> acik(tip) != null, tip.getSimpleName());
        return acik(tip);
    }

    public static <T extends Window> T acik(Class<T> tip) {
        for (Window w : Window.getWindows())
            if (tip.isInstance(w) && w.isShowing()) return tip.cast(w);
        return null;
    }
}
