/*
 * Answers the server's general and system configuration calls from a properties file that the
 * constructor reads once, so both interfaces share the one Properties object. Each element lives
 * under keys built from its id, such as config.<id>.name, class.<id>.package or
 * interface.<id>.group. Lists such as configs, classes, interfaces, groups and parents are comma
 * lists that list splits, trimming each entry and dropping blank ones. Only create and save change
 * the data, and each then writes the whole file back through store, which turns a write failure
 * into an ExamException. An interface's inherited implementation is found by walking the parents
 * recursively: each parent counts with its own assignment, else with its single inherited one, and
 * more than one distinct result marks the interface conflicted.
 */
package de.vw.exam.client.rpc.stub;

import de.vw.exam.client.design.sysconfig.ISysConfigConstants;
import de.vw.exam.client.rpc.api.IExamServer;
import de.vw.exam.client.rpc.api.ISysConfigService;
import de.vw.exam.client.rpc.api.exception.ExamException;
import de.vw.exam.client.rpc.api.exception.NonExistentElementException;
import de.vw.exam.shared.ws1.anyeditor.LockedObjectTO;
import de.vw.exam.shared.ws1.base.SystemConfigurationTO;
import de.vw.exam.shared.ws1.basetypes.ElementKind;
import de.vw.exam.shared.ws1.browser.ImplementationClassBrowserTO;
import de.vw.exam.shared.ws1.create.CreateElementTO;
import de.vw.exam.shared.ws1.create.CreateSystemConfigurationTO;
import de.vw.exam.shared.ws1.sysconfig.SCAssignmentTO;
import de.vw.exam.shared.ws1.sysconfig.SCImplementationClassTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceGroupTO;
import de.vw.exam.shared.ws1.sysconfig.SCInterfaceTO;
import de.vw.exam.shared.ws1.sysconfig.SCSystemConfigurationCTO;
import de.vw.exam.shared.ws1.sysconfig.SysConfigMeta;
import de.vw.exam.shared.ws1.types.FunctionalRight;
import de.vw.exam.shared.ws1.types.devel.NameUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A stand-in for the server that computes every answer from a data file (a properties file,
 * see stubs/data/sample.properties); every change is written back to that file at once.
 */
public class StubExamServer implements IExamServer, ISysConfigService {

	private final String file;
	private final Properties data = new Properties();
	private final Set<String> locks = new HashSet<>();

	public StubExamServer(String dataFile) throws IOException {
		file = dataFile;
		try (InputStream in = new FileInputStream(dataFile)) {
			data.load(in);
		}
	}

	@Override
	public ISysConfigService sysconfig() {
		return this;
	}

	@Override
	public List<Object> getElements(Set<ElementKind> kinds) throws ExamException, RemoteException {
		List<Object> result = new ArrayList<>();
		if (kinds.contains(ElementKind.SYSTEM_CONFIGURATION)) {
			result.addAll(configs(list("configs")));
		}
		if (kinds.contains(ElementKind.IMPLEMENTATION_CLASS)) {
			for (String c : list("classes")) {
				if (visible("class." + c)) {
					String name = get("class." + c + ".package") + "." + get("class." + c + ".name");
					result.add(new ImplementationClassBrowserTO(c, NameUtil.createFullnameTO(name.split("\\."))));
				}
			}
		}
		return result;
	}

	@Override
	public LockedObjectTO lock(String id) throws ExamException, RemoteException {
		boolean mine = data.getProperty("config." + id + ".lockedBy") == null;
		if (mine) {
			locks.add(id);
		}
		return new LockedObjectTO(version(id), mine);
	}

	@Override
	public void unlock(String id) throws ExamException, RemoteException {
		locks.remove(id);
	}

	@Override
	public String create(CreateElementTO element) throws ExamException, RemoteException {
		if (!(element instanceof CreateSystemConfigurationTO create)) {
			throw new ExamException("Can't create " + element.getClass().getSimpleName());
		}
		List<String> configs = list("configs");
		int n = 1;
		while (configs.contains("S" + n)) {
			n++;
		}
		String id = "S" + n;
		configs.add(id);
		data.setProperty("configs", String.join(",", configs));
		data.setProperty("config." + id + ".name", create.getName());
		data.setProperty("config." + id + ".parents",
				create.getBaseSysConfigIds().stream().filter(Objects::nonNull).collect(Collectors.joining(",")));
		store();
		return id;
	}

	@Override
	public boolean hasRight(FunctionalRight right) throws ExamException, RemoteException {
		return list("rights").contains(right.name());
	}

	@Override
	public SCSystemConfigurationCTO load(String id) throws ExamException, RemoteException {
		if (!list("configs").contains(id)) {
			throw new NonExistentElementException("No system configuration " + id);
		}
		SCSystemConfigurationCTO result = config(new SCSystemConfigurationCTO(), id);
		// the group of interfaces in none is kept under null, added after the named ones
		Map<String, SCInterfaceGroupTO> groups = new LinkedHashMap<>();
		for (String g : list("groups")) {
			groups.put(g, new SCInterfaceGroupTO(g));
		}
		for (String i : list("interfaces")) {
			String key = "interface." + i;
			SCInterfaceTO itf = new SCInterfaceTO(i, NameUtil.createSimpleNameTO(get(key + ".name")),
					NameUtil.createFullnameTO(get(key + ".package").split("\\.")));
			itf.setVisible(visible(key));
			String own = own(id, i);
			if (own != null) {
				itf.setImplementation(implementation(own));
			}
			Set<String> inherited = inherited(id, i);
			if (inherited.size() == 1) {
				itf.setInheritedImplementation(implementation(inherited.iterator().next()));
			}
			itf.setConflicted(inherited.size() > 1);
			String name = data.getProperty(key + ".group");
			SCInterfaceGroupTO group = groups.computeIfAbsent(name,
					n -> new SCInterfaceGroupTO(ISysConfigConstants.UNDEFINED_GROUP));
			if (name != null) {
				itf.setGroup(group);
			}
			group.getInterfaces().add(itf);
		}
		result.getGroups().addAll(groups.values());
		return result;
	}

	@Override
	public LockedObjectTO save(SystemConfigurationTO config, List<SCAssignmentTO> assignments, long lockVersion)
			throws ExamException, RemoteException {
		String key = "config." + config.getId();
		if (data.getProperty(key + ".lockedBy") != null || lockVersion != version(config.getId())) {
			throw new ExamException(config.getName() + " is locked by another user or was changed meanwhile");
		}
		data.keySet().removeIf(k -> ((String) k).startsWith(key + ".assign."));
		for (SCAssignmentTO a : assignments) {
			data.setProperty(key + ".assign." + a.getInterfaceID(), a.getImplementationID());
		}
		data.setProperty(key + ".lockVersion", String.valueOf(lockVersion + 1));
		store();
		return new LockedObjectTO(lockVersion + 1, true);
	}

	@Override
	public List<SCImplementationClassTO> getClassesForInterface(SCInterfaceTO itf) throws ExamException, RemoteException {
		if (!visible("interface." + itf.getId())) {
			throw new NonExistentElementException("No interface " + itf.getId());
		}
		List<SCImplementationClassTO> result = new ArrayList<>();
		for (String c : list("classes")) {
			if (visible("class." + c) && list("class." + c + ".implements").contains(itf.getId())) {
				result.add(implementation(c));
			}
		}
		return result;
	}

	@Override
	public List<SystemConfigurationTO> getParents(String id) throws ExamException, RemoteException {
		return configs(list("config." + id + ".parents"));
	}

	@Override
	public List<SystemConfigurationTO> getChildren(String id) throws ExamException, RemoteException {
		return configs(list("configs").stream().filter(c -> list("config." + c + ".parents").contains(id)).toList());
	}

	@Override
	public List<SCImplementationClassTO> getClassesUsedAsImplementation(String id) throws ExamException, RemoteException {
		Set<String> used = new LinkedHashSet<>();
		for (String i : list("interfaces")) {
			String own = own(id, i);
			if (own != null) {
				used.add(own);
			}
		}
		return used.stream().map(this::implementation).toList();
	}

	private String own(String config, String itf) {
		return data.getProperty("config." + config + ".assign." + itf);
	}

	/**
	 * @return the distinct implementations the parents give: each parent's own, else its single inherited one
	 */
	private Set<String> inherited(String config, String itf) {
		Set<String> result = new LinkedHashSet<>();
		for (String parent : list("config." + config + ".parents")) {
			String own = own(parent, itf);
			Set<String> inherited = own != null ? Set.of(own) : inherited(parent, itf);
			if (inherited.size() == 1) {
				result.addAll(inherited);
			}
		}
		return result;
	}

	private SCImplementationClassTO implementation(String id) {
		String key = "class." + id;
		SCImplementationClassTO result = SysConfigMeta.FACTORY.createSCImplementationClassTO();
		result.setId(id);
		result.setName(NameUtil.createSimpleNameTO(get(key + ".name")));
		result.setPackageFullname(NameUtil.createFullnameTO(get(key + ".package").split("\\.")));
		result.setType(ElementKind.IMPLEMENTATION_CLASS);
		result.setVisible(visible(key));
		return result;
	}

	private List<SystemConfigurationTO> configs(List<String> ids) {
		List<SystemConfigurationTO> result = new ArrayList<>();
		for (String id : ids) {
			result.add(config(new SystemConfigurationTO(), id));
		}
		return result;
	}

	private <T extends SystemConfigurationTO> T config(T result, String id) {
		result.setId(id);
		result.setName(get("config." + id + ".name"));
		result.setLockVersion(version(id));
		return result;
	}

	private long version(String id) {
		return Long.parseLong(data.getProperty("config." + id + ".lockVersion", "0"));
	}

	private boolean visible(String key) {
		return !"false".equals(data.getProperty(key + ".visible"));
	}

	private String get(String key) {
		return data.getProperty(key, "");
	}

	/**
	 * @return the entries of a comma list
	 */
	private List<String> list(String key) {
		List<String> result = new ArrayList<>();
		for (String entry : get(key).split(",")) {
			if (!entry.isBlank()) {
				result.add(entry.trim());
			}
		}
		return result;
	}

	private void store() throws ExamException {
		try (OutputStream out = new FileOutputStream(file)) {
			data.store(out, "Data of the stand-in server");
		} catch (IOException e) {
			throw new ExamException(e.getMessage());
		}
	}
}
