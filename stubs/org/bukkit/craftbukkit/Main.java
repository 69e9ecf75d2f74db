// Stand-in for the Minecraft server (see README): it runs the plug-in that plugin.yml names.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Main implements BukkitScheduler {
    private static final Set<String> operators = new HashSet<>();
    private static final List<Task> tasks = new CopyOnWriteArrayList<>();
    private static final ScheduledExecutorService async = Executors.newSingleThreadScheduledExecutor();

    public static void main(String[] args) throws Exception {
        Bukkit.setScheduler(new Main());
        String main = new PluginDescriptionFile(Main.class.getClassLoader().getResourceAsStream("plugin.yml")).getMain();
        Plugin plugin = (Plugin) Class.forName(main).getDeclaredConstructor().newInstance();
        Bukkit.getPluginManager().enablePlugin(plugin);
        // The sync tasks run on this main thread, each once it is due
        for (Task task; (task = tasks.stream().filter(t -> t.future() == null).min(Comparator.comparingLong(Task::due)).orElse(null)) != null; ) {
            Thread.sleep(Math.max(0, task.due() - System.currentTimeMillis()));
            task.cancel();
            task.runnable().run();
        }

        CommandSender console = new Console("console");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +", 2);
            if (words.length < 2)
                continue;
            if (words[0].equals("op")) {
                operators.add(words[1]);
                console.sendMessage("Made " + words[1] + " a server operator");
                continue;
            }
            CommandSender sender = words[0].equals("console") ? console : new OnlinePlayer(words[0]);
            try {
                if (!Bukkit.dispatchCommand(sender, words[1].replaceFirst("^/", "")))
                    sender.sendMessage("Unknown command. Type \"/help\" for help.");
            } catch (RuntimeException e) {
                sender.sendMessage(e.getMessage());
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
        async.shutdownNow();
    }

    private record Task(Plugin owner, Runnable runnable, long due, Future<?> future) implements BukkitTask {
        @Override
        public void cancel() {
            tasks.remove(this);
            if (future != null)
                future.cancel(false);
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, System.currentTimeMillis() + delay * 50, null));
        // Returns the list size, which can repeat once tasks are removed, unlike Bukkit's unique
        // task ids.
        return tasks.size();
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        Task timer = new Task(plugin, task, 0, async.scheduleAtFixedRate(task, delay * 50, Math.max(1, period) * 50, TimeUnit.MILLISECONDS));
        tasks.add(timer);
        return timer;
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner() == plugin).forEach(Task::cancel);
    }

    private record Console(String getName) implements CommandSender {
        @Override
        public void sendMessage(String message) {
            System.out.println("[" + getName + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    }

    private record OnlinePlayer(String getName) implements Player {
        @Override
        public void sendMessage(String message) {
            System.out.println("[" + getName + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            // Only names made operators by an op line have any permission; the permission defaults
            // that Bukkit reads from plugin.yml are not consulted.
            return operators.contains(getName);
        }

        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName).getBytes(StandardCharsets.UTF_8));
        }
    }
}
